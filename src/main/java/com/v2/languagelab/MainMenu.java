/*
 * Main menu screen that loads a banner ad, checks once whether speech recognition exists on the
 * device, and wires six cards that each start another activity. Every card click first plays a
 * click sound through playClickSound, which keeps a single MediaPlayer in a field. It then copies
 * the "Username" extra from the intent that started this screen into the new intent, so the user
 * name is passed down to every child screen. The Speak card only opens its screen when the earlier
 * speech check succeeded; otherwise it shows a toast.
 */
package com.v2.languagelab;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainMenu extends Activity
{
   public MediaPlayer mediaPlayer;
   /**
    * Starts true and is only cleared in onCreate, so it reflects the device's recognition support
    * at the moment this screen was created.
    */
   public boolean speechAvailable=true;

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main_menu);
      CardView mcq = findViewById(R.id.MCQ);
      mcq.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            playClickSound(MainMenu.this);
            Intent in = new Intent(MainMenu.this, MCQMenu.class);
            // Read on each click rather than once, so a missing extra is forwarded as null; every
            // card handler repeats this same copy.
            String username = getIntent().getStringExtra("Username");
            in.putExtra("Username", username);
            startActivity(in);
         }
      });
      AdView mAdView = findViewById(R.id.adView);
      AdRequest adRequest = new AdRequest.Builder().build();
      mAdView.loadAd(adRequest);
      // isRecognitionAvailable reports whether a recognition service is present; the result is
      // cached in speechAvailable for the Speak card.
      if (!SpeechRecognizer.isRecognitionAvailable(this))
         speechAvailable = false;

      CardView dict = findViewById(R.id.Dict);
      dict.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            playClickSound(MainMenu.this);
            Intent in = new Intent(MainMenu.this, DictionarySearch.class);
            String username = getIntent().getStringExtra("Username");
            in.putExtra("Username", username);
            startActivity(in);
         }
      });
      CardView listen = findViewById(R.id.List);
      listen.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            playClickSound(MainMenu.this);
            Intent in = new Intent(MainMenu.this, ListenMenu.class);
            String username = getIntent().getStringExtra("Username");
            in.putExtra("Username", username);
            startActivity(in);
         }
      });
      CardView speak = findViewById(R.id.Speak);
      speak.setOnClickListener(new View.OnClickListener()
      {

         @Override
         public void onClick(View view)
         {
            playClickSound(MainMenu.this);
            // The click sound has already played by this point, so it plays even when the toast is
            // shown instead.
            if (speechAvailable)
            {
               Intent in = new Intent(MainMenu.this, SpeakMenu.class);
               String username = getIntent().getStringExtra("Username");
               in.putExtra("Username", username);
               startActivity(in);
            } else
            {
               Toast.makeText(getApplicationContext(),
                  "Speech recognition is not available on this device.",
                  Toast.LENGTH_LONG).show();
            }
         }
      });
      CardView option = findViewById(R.id.Option);
      option.setOnClickListener(new View.OnClickListener()
      {

         @Override
         public void onClick(View view)
         {
            playClickSound(MainMenu.this);
            Intent in = new Intent(MainMenu.this, Options.class);
            String username = getIntent().getStringExtra("Username");
            in.putExtra("Username", username);
            startActivity(in);
         }
      });
      CardView stats = findViewById(R.id.Stats);
      stats.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            playClickSound(MainMenu.this);
            Intent in = new Intent(MainMenu.this, StatMenu.class);
            String username = getIntent().getStringExtra("Username");
            in.putExtra("Username", username);
            startActivity(in);
         }
      });

   }

   /**
    * Releases the previous player, then creates a new one on every call and keeps it in the field.
    */
   public static void playClickSound(MainMenu ob)
   {
      // Takes the activity as a parameter because the method is static; the new player is created
      // with that activity as its Context.
      if (ob.mediaPlayer != null)
         ob.mediaPlayer.release();
      ob.mediaPlayer = MediaPlayer.create(ob, R.raw.click_sound);
      if (ob.mediaPlayer.isPlaying())
      {ob.mediaPlayer.stop();}
      ob.mediaPlayer.start();
   }
}
