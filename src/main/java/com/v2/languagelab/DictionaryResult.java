/*
 * Shows every stored definition of one word, reads the word aloud on request, and loads a banner
 * ad. The word comes from the launching intent's "word" extra. onCreate queries the local database
 * file once and joins the rows into a scrollable text view. The text-to-speech engine built there
 * is used by the play button and shut down in onDestroy.
 */
package com.v2.languagelab;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;

public class DictionaryResult extends Activity {
    public TextToSpeech tts;
    public Button playButton;
    public String word= "";
    public MediaPlayer clickPlayer;
    /**
     * Releases the previous click player before creating a new one from the click sound, so
     * repeated taps keep only one player per screen holding native resources.
     */
    public static void playClickSound(DictionaryResult result)
    {
        if (result.clickPlayer != null)
            result.clickPlayer.release();
        result.clickPlayer=MediaPlayer.create(result,R.raw.click_sound);
        //this method loads a sound from a raw resource
        if(result.clickPlayer.isPlaying()){
            result.clickPlayer.stop();
        }
        result.clickPlayer.start();
    }
    public  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dict_search_res);
        TextView tv=findViewById(R.id.textview);
        TextView tv2=findViewById(R.id.head);
        playButton=findViewById(R.id.buttonplay);
        Intent s= getIntent();
        tv.setMovementMethod(new ScrollingMovementMethod());
        word = s.getStringExtra("word");

        tv2.setText(word);
        // The engine starts asynchronously, so British English is set only once onInit reports a
        // status other than ERROR.
        tts=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                }
            }
        });
        Connection con = null;
        try {
            // No driver is registered here, so this call depends on the sqldroid driver having
            // been registered earlier in the process, as DictionarySearch's search click does.
            con = DriverManager.getConnection("jdbc:sqldroid:"+ getFilesDir()+"/V2LL.db");
            // LIKE with the bare word matches entries equal to it, ignoring ASCII case in SQLite;
            // a % or _ inside the word still acts as a wildcard.
            PreparedStatement stm = con.prepareStatement("select definition from Dictionary where entry" +
                    " like ?");
            stm.setString(1, word);
            ResultSet rs = stm.executeQuery();
            // Each definition is followed by a blank line, so rows "a" and "b" give "a\n\nb\n\n";
            // with no rows the text view is left empty.
            String definitions = "";
            while (rs.next()) {
                definitions = definitions + rs.getString(1) + "\n\n";
            }

            tv.setText(definitions);
        }
        catch(Exception e)
        {
            // Any failure, including a missing driver, file or table, only shows this toast and
            // leaves the definition text empty.
            Toast.makeText(getApplicationContext(),"Can not connect to the database.",Toast.LENGTH_LONG).show();

        }
        finally
        {
            // Closing in finally releases the connection on both the success and failure paths;
            // errors from close itself are ignored.
            try { if (con != null) con.close(); } catch (Exception ignored) { }
        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adReq = new AdRequest.Builder().build();
        adView.loadAd(adReq);

        playButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                playClickSound(DictionaryResult.this);
                // QUEUE_FLUSH drops anything still being spoken, so each tap restarts the word.
                tts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
            }


        });
    }
    public AdView adView;

    /**
     * Shuts the speech engine down with the screen.
     */
    @Override
    protected void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }
}
