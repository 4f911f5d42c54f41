/*
 * Shows the statistics menu. Each of sixteen cards plays a click and then opens BarActivity with
 * the username from the launching intent and an integer pass code fixed for that card. The codes
 * fall into four groups of four, for the quiz, MCQ, list and speak cards, and a banner ad is
 * requested once the listeners are attached.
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

public class StatMenu extends Activity {

    /**
     * Binds each card to its own fixed pass code; the listeners share only username and, through
     * playClickSound, the clickSound player.
     */
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats);
        // Read once and declared final so every anonymous listener below can capture it; it is
        // null if the launching intent has no Username extra.
        final String username = getIntent().getStringExtra("Username");

        CardView todayquiz = findViewById(R.id.Today_Quiz);
        todayquiz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                // Each code is 4 times the group plus the period. The groups are quiz 0, MCQ 1,
                // list 2 and speak 3; the periods are all time 0, today 1, month 2 and year 3.
                // This card is group 0, period 1, giving 1.
                startBarActivity(username, 1);
            }
        });

        CardView monthquiz = findViewById(R.id.Month_Quiz);
        monthquiz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startBarActivity(username, 2);
            }
        });

        CardView yearquiz = findViewById(R.id.Year_Quiz);
        yearquiz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startBarActivity(username, 3);
            }
        });

        CardView alltime = findViewById(R.id.All_Time);
        alltime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startBarActivity(username, 0);
            }
        });

        CardView todayMCQ = findViewById(R.id.Today_MCQ);
        todayMCQ.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                // MCQ cards use codes 4 to 7, so Today_MCQ gets 4 + 1 = 5.
                startBarActivity(username, 5);
            }
        });

        CardView monthMCQ = findViewById(R.id.Month_MCQ);
        monthMCQ.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startBarActivity(username, 6);
            }
        });

        CardView yearMCQ = findViewById(R.id.Year_MCQ);
        yearMCQ.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startBarActivity(username, 7);
            }
        });

        CardView alltimeMCQ = findViewById(R.id.All_Time_MCQ);
        alltimeMCQ.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startBarActivity(username, 4);
            }
        });

        CardView todaylist = findViewById(R.id.Today_List);
        todaylist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                // List cards use codes 8 to 11; Month_List below gets 4 times 2 plus 2, which is
                // 10.
                startBarActivity(username, 9);
            }
        });

        CardView monthlist = findViewById(R.id.Month_List);
        monthlist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startBarActivity(username, 10);
            }
        });

        CardView yearlist = findViewById(R.id.Year_List);
        yearlist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startBarActivity(username, 11);
            }
        });

        CardView alltimelist = findViewById(R.id.All_Time_List);
        alltimelist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startBarActivity(username, 8);
            }
        });

        CardView todaySpeak = findViewById(R.id.Today_Speak);
        todaySpeak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                // Speak cards use codes 12 to 15, with All_Time_Speak at 12.
                startBarActivity(username, 13);
            }
        });

        CardView monthSpeak = findViewById(R.id.Month_Speak);
        monthSpeak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startBarActivity(username, 14);
            }
        });

        CardView yearSpeak = findViewById(R.id.Year_Speak);
        yearSpeak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startBarActivity(username, 15);
            }
        });

        CardView alltimeSpeak = findViewById(R.id.All_Time_Speak);
        alltimeSpeak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                startBarActivity(username, 12);
            }
        });

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Only the code and the username travel to BarActivity. The pass values used here run from 0
     * through 15, each on exactly one card.
     */
    public void startBarActivity(String user, int pass){
        Intent i = new Intent(StatMenu.this,BarActivity.class);
        i.putExtra("Username",user);
        i.putExtra("pass",pass); // selects the statistics shown, e.g. 1- quiz today, 2- quiz month, 3- quiz year, 0- quiz all time
        startActivity(i);
    }

    /**
     * Holds the most recent click player so the next tap can release it; it stays null until the
     * first tap.
     */
    public MediaPlayer clickSound;

    /**
     * A new prepared player is created on each call and replaces the field, whose player is
     * released first.
     */
    public void playClickSound(){

        // Releasing first stops any click still sounding, so a quick second tap cuts the first
        // short instead of overlapping it.
        if (clickSound != null)
            clickSound.release();
        clickSound = MediaPlayer.create(StatMenu.this, R.raw.click_sound);
        if(clickSound.isPlaying())
            clickSound.stop();
        clickSound.start();
    }
}
