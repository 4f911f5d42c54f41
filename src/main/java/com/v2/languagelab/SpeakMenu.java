/*
 * Shows the speaking-practice menu. Each word-category card plays a click and then calls
 * startSpeakActivity with a table name, a fixed upper limit and a sentence flag, and that call
 * forwards the username that came with the launching intent. A help card opens Help instead, and a
 * banner ad is requested when the screen is created.
 */
package com.v2.languagelab;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SpeakMenu extends Activity {
    /**
     * Set once in onCreate from the "Username" extra and forwarded unchanged to every
     * SpeakActivity launch; it is null when the launching intent carries no such extra.
     */
    public String username;
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speak);
        Intent i = getIntent();
        username = i.getStringExtra("Username");
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        CardView Adj = findViewById(R.id.Adj);
        Adj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startSpeakActivity("adjectives", 519, 0);
            }
        });

        CardView Adv = findViewById(R.id.Adv);
        Adv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startSpeakActivity("adverbs", 240, 0);
            }
        });

        CardView Nouns = findViewById(R.id.Noun);
        Nouns.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startSpeakActivity("nouns", 4416, 0);
            }
        });

        CardView Prep = findViewById(R.id.Pre);
        Prep.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startSpeakActivity("prepositions", 46, 0);
            }
        });

        CardView Pro = findViewById(R.id.Pro);
        Pro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startSpeakActivity("pronouns", 58, 0);
            }
        });

        CardView Verb = findViewById(R.id.Verb);
        Verb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startSpeakActivity("verbs", 1005, 0);
            }
        });

        CardView Common = findViewById(R.id.Comm);
        Common.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startSpeakActivity("Common_Words", 5669, 0);
            }
        });

        CardView Sen = findViewById(R.id.Sen);
        Sen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                // Sentences is the only card that sets the sentence flag to 1; the seven word
                // cards above all pass 0.
                startSpeakActivity("Sentences", 9789, 1);
            }
        });

        CardView H = findViewById(R.id.help);
        H.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                Intent i=new Intent(SpeakMenu.this,Help.class);
                // Help is started with the integer extra "val" set to 3 and, unlike the speak
                // cards, without the username.
                i.putExtra("val", 3);
                startActivity(i);
            }
        });
    }

    /**
     * Packs the three card arguments and the stored username under the keys tbl, upper_limit,
     * sentence and Username. The nouns card, for instance, yields tbl "nouns", upper_limit 4416
     * and sentence 0. These keys have to match the ones SpeakActivity reads.
     */
    public void startSpeakActivity(String table, int limit, int sentence){
        Intent s = new Intent(SpeakMenu.this,SpeakActivity.class);
        s.putExtra("tbl", table);
        s.putExtra("upper_limit", limit);
        s.putExtra("sentence", sentence);
        s.putExtra("Username", username);
        startActivity(s);
    }
    /**
     * No field keeps the player, so taps in quick succession each get their own player, and their
     * sounds overlap instead of cutting each other off.
     */
    public void playClickSound(){
        // MediaPlayer.create returns an already prepared player, so start can follow directly. The
        // player is released when it completes.
        MediaPlayer click_sound = MediaPlayer.create(SpeakMenu.this, R.raw.click_sound);
        click_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        click_sound.start();
    }
}
