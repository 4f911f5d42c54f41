/*
 * Runs a listening quiz: a word or sentence is picked at random from a database table and spoken
 * by text-to-speech, and the player types what they heard. Intent extras choose the table, the
 * range of row numbers, sentence mode, and whether the table holds words itself or refers to
 * Dictionary rows. loadQuestion fetches each answer and records the previous one in the current
 * table. The hint, confirm, play and add-life handlers all share the answer, hintIndex, hintsLeft,
 * lives and score fields. A wrong answer with no lives left hands the score to Over and ends the
 * screen, and a watched rewarded ad adds a life.
 */
package com.v2.languagelab;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.rewarded.RewardedAdReloadCallback;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;
import java.util.Random;

public class ListenActivity extends AppCompatActivity {
    /**
     * upperLimit is the exclusive bound for the random row number; hintIndex counts hints already
     * shown for the current question, with 0 meaning the length hint comes next; hintsLeft is
     * capped at 10 when a correct answer adds to it.
     */
    public int upperLimit, hintIndex, lives, hintsLeft, choiceIndex;
    /**
     * score counts correct answers, and loadQuestion also treats 0 as the start of a new game.
     */
    public long score = 0;
    // answer starts empty, so the hint and confirm buttons still work when no question loads.
    public String tableName, query, connectionUrl, lastWord, answer = "", hintText;
    public Random random;
    public TextView questionView, scoreView, livesView, hintsView;
    public Button confirmButton;
    public ImageButton playButton, hintButton;
    public EditText answerInput;
    /**
     * Sentence mode makes hints reveal whole words instead of letters and accepts answers typed
     * without full stops.
     */
    public boolean sentenceMode;
    public MediaPlayer wrongPlayer;

    public TextToSpeech tts;



    /**
     * These fields are reused, but each loadQuestion call opens and closes its own connection.
     */
    public Connection con;
    public Statement statement;
    public ResultSet resultSet;
    public AdView adView;
    public MediaPlayer clickPlayer;
    /**
     * Releases the previous click player before creating a new one, so repeated taps keep only one
     * click player holding native resources.
     */
    public static void playClickSound(ListenActivity activity)
    {
        if (activity.clickPlayer != null)
            activity.clickPlayer.release();
        activity.clickPlayer=MediaPlayer.create(activity,R.raw.click_sound);
        //this method loads a sound from a raw resource
        if(activity.clickPlayer.isPlaying()){
            activity.clickPlayer.stop();
        }
        activity.clickPlayer.start();
    }

    /**
     * The current rewarded ad; after each ad closes a freshly loaded one replaces it.
     */
    public RewardedAd rewardedAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen);
        random = new Random();
        Intent i = getIntent();
        tableName = i.getStringExtra("tbl");

        // Any nonzero "sentence" extra turns on sentence mode, and a missing extra reads as 0,
        // which means word mode.
        int temp = i.getIntExtra("sentence", 0);

        if(temp == 0)
            sentenceMode = false;
        else
            sentenceMode = true;

        // If this extra is missing it stays 0, random.nextInt(0) throws in loadQuestion, and its
        // catch shows the database toast with answer left empty.
        upperLimit = i.getIntExtra("upper_limit", 0);

        temp = i.getIntExtra("full", 0);

        // With "full" at 0 the table has its own entry column; otherwise its ref_eno points into
        // Dictionary, so for table "animals" and number 7 the query ends "where d.eno=a.ref_eno
        // and a.eno =7".
        if(temp == 0)
            query = "Select entry from " + tableName + " where eno =";
        else
            query = "select d.entry from Dictionary d, " + tableName + " a where d.eno=a.ref_eno and a.eno =";
        TextView heading = findViewById(R.id.head);
        // The heading is the table name upper-cased with underscores turned into spaces, so
        // "common_words" shows as "COMMON WORDS".
        heading.setText((tableName.toUpperCase()).replace("_", " "));

        rewardedAd = new RewardedAd(this, "ca-app-pub-0000000000000000/0000000000");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
            }
        };
        // The ad loads in the background, and the add-life button shows it only once isLoaded
        // reports true.
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        // A game starts with 5 hints and 0 lives, so without a watched ad the first wrong answer
        // ends it.
        hintsLeft = 5;
        hintsView = findViewById(R.id.hints);
        hintsView.setText("Hints: " + hintsLeft);
        lives = 0;
        livesView = findViewById(R.id.lives);
        scoreView = findViewById(R.id.text_view_score);
        questionView = findViewById(R.id.text_view_question);
        confirmButton = findViewById(R.id.button_confirm_next);
        playButton = findViewById(R.id.button_play);
        hintButton = findViewById(R.id.button_hint);
        answerInput = findViewById(R.id.editText);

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


        ImageButton addLife = findViewById(R.id.add_life);
        addLife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no ad has finished loading, a tap only writes a debug log line and grants
                // nothing.
                if (rewardedAd.isLoaded()) {
                    Activity activityContext = ListenActivity.this;
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            // Ad opened.
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            // A shown ad is not reused: closing loads a new RewardedAd and swaps
                            // it into the field, so the next tap uses the new object.
                            RewardedAd rewardedAd = new RewardedAd(ListenActivity.this,

                                    "ca-app-pub-0000000000000000/0000000000");
                            RewardedAdReloadCallback adLoadCallback = new RewardedAdReloadCallback(ListenActivity.this);
                            rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
                            ListenActivity.this.rewardedAd = rewardedAd;// Ad closed.
                        }

                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            // Each earned reward adds exactly one life and updates the label.
                            lives = lives+1;
                            livesView.setText("Lives :  "+lives);
                            // User earned reward.
                        }

                        @Override
                        public void onRewardedAdFailedToShow(AdError adError) {
                        }
                    };
                    rewardedAd.show(activityContext, adCallback);
                } else {
                    Log.d("TAG", "The rewarded ad is not available.");
                }
            }
        });

        // The click sound is played from a new thread on each tap, so the hint and confirm
        // handlers go on without waiting for the player to be created.
        Runnable clickRunnable= new Runnable() {
            public void run() {
                playClickSound(ListenActivity.this);
            }
        };

        hintButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new Thread(clickRunnable).start();

                // Hints are given only while hintsLeft is above zero, and each shown hint,
                // including the length hint, uses one.
                if(hintsLeft>0){
                    if(sentenceMode)
                    {
                        // The answer is split on single spaces, so "the cat sat." gives 3 words:
                        // the first tap shows "The sentence is 3 words long", and the next three
                        // taps reveal "the", "cat" and "sat." with its full stop.
                        String [] words = answer.split(" ");
                        if(hintIndex == 0)
                        {
                            hintText = "The sentence is " + words.length + " words long";
                            questionView.setText(hintText);
                            hintIndex+=1;
                        }
                        else if(hintIndex <= words.length)
                        {
                            // hintIndex n reveals word n (array index n-1), with the suffixes st,
                            // nd and rd for the first three and th after that.
                            if(hintIndex == 1)
                            {
                                hintText = hintText + "\nThe 1st word is: " + words[0];
                                questionView.setText(hintText);
                                hintIndex+=1;
                            }
                            else if(hintIndex == 2)
                            {
                                hintText = hintText + "\nThe 2nd word is: " + words[1];
                                questionView.setText(hintText);
                                hintIndex+=1;
                            }
                            else if(hintIndex == 3)
                            {
                                hintText = hintText + "\nThe 3rd word is: " + words[2];
                                questionView.setText(hintText);
                                hintIndex+=1;
                            }
                            else
                            {
                                // For example, hintIndex 4 appends "The 4th word is: " followed by
                                // words[3], then moves on to the 5th word.
                                hintText = hintText + "\nThe " + hintIndex + "th word is: " + (words[hintIndex-1]);
                                questionView.setText(hintText);
                                hintIndex+=1;
                            }
                        }
                    }
                    else
                    {
                        if(hintIndex == 0)
                        {
                            // For answer "apple" the first tap shows "The word is 5 characters
                            // long" and the next five reveal a, p, p, l and e; once hintIndex
                            // passes the length, no more letters are added.
                            hintText = "The word is " + answer.length() + " characters long";
                            questionView.setText(hintText);
                            hintIndex+=1;
                        }
                        else if(hintIndex <= answer.length())
                        {
                            if(hintIndex == 1)
                            {
                                hintText = hintText + "\nThe 1st letter is: " + answer.charAt(hintIndex-1);
                                questionView.setText(hintText);
                                hintIndex+=1;
                            }
                            else if(hintIndex == 2)
                            {
                                hintText = hintText + "\nThe 2nd letter is: " + answer.charAt(hintIndex-1);
                                questionView.setText(hintText);
                                hintIndex+=1;
                            }
                            else if(hintIndex == 3)
                            {
                                hintText = hintText + "\nThe 3rd letter is: " + answer.charAt(hintIndex-1);
                                questionView.setText(hintText);
                                hintIndex+=1;
                            }
                            else
                            {
                                hintText = hintText + "\nThe " + hintIndex + "th letter is: " + answer.charAt(hintIndex-1);
                                questionView.setText(hintText);
                                hintIndex+=1;
                            }
                        }
                    }
                    hintsLeft=hintsLeft-1;
                    hintsView.setText("Hints: " + hintsLeft);
                    // The scroll offset is the bottom of the last text line minus the visible
                    // height, so text ending at 300 pixels in a 200-pixel view scrolls by 100 to
                    // keep the newest hint in sight.
                    final int scrollAmount = questionView.getLayout().getLineTop(questionView.getLineCount()) - questionView.getHeight();
                    // if there is no need to scroll, scrollAmount will be <=0
                    if (scrollAmount > 0)
                        questionView.scrollTo(0, scrollAmount);
                    else
                        questionView.scrollTo(0, 0);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new Thread(clickRunnable).start();
                boolean correct = false;

                // In word mode a case-insensitive match scores; this block clears the input and
                // loads the next question first, and the block below acts only in sentence mode,
                // so a word is not counted twice.
                if(answerInput.getText().toString().compareToIgnoreCase(answer)==0 && sentenceMode==false)
                {
                    correct=true;
                    // A correct answer adds 3 hints capped at 10, so 8 becomes 10, not 11.
                    hintsLeft=hintsLeft+3;
                    if(hintsLeft>9)
                        hintsLeft=10;
                    score=score+1;
                    answerInput.setText("");
                    loadQuestion();
                }
                // sentences are also accepted without their full stops
                if(answerInput.getText().toString().compareToIgnoreCase(answer)==0 ||
                        answerInput.getText().toString().compareToIgnoreCase(answer.replace(".", ""))==0)
                {
                    // In sentence mode the input may match the answer as is or with every full
                    // stop removed, so "The cat sat" is accepted for "the cat sat.".
                    if(sentenceMode)
                    {
                        correct=true;
                        hintsLeft=hintsLeft+3;
                        if(hintsLeft>9)
                            hintsLeft=10;
                        score=score+1;
                        answerInput.setText("");
                        loadQuestion();
                    }
                }

                // With zero lives a wrong answer ends the game: Over gets the table, the score as
                // a long, the type LISTEN and this screen's Username extra, and finish keeps Back
                // from returning to the finished game.
                if(correct==false){
                    if(lives==0)
                    {
                        Intent bk = new Intent(ListenActivity.this, Over.class);
                        bk.putExtra("table", tableName);
                        bk.putExtra("score", score);
                        bk.putExtra("type", "LISTEN");
                        bk.putExtra("Username",getIntent().getStringExtra("Username"));
                        startActivity(bk);
                        ListenActivity.this.finish();
                    }
                    else{
                        // With lives left a wrong answer costs one life and plays the ding; answer
                        // and hintIndex are kept, so the same question stays open.
                        lives = lives-1;
                        livesView.setText("Lives:  " + lives);
                        answerInput.setText("");
                        // The previous ding player is released before a new one is created, so
                        // only one holds native resources.
                        if (wrongPlayer != null)
                            wrongPlayer.release();
                        wrongPlayer = MediaPlayer.create(ListenActivity.this, R.raw.ding);
                        if(wrongPlayer.isPlaying())
                            wrongPlayer.stop();
                        wrongPlayer.start();
                        Toast.makeText(getApplicationContext(), "Incorrect", Toast.LENGTH_LONG).show();
                    }

                }

            }
        });


        playButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Playing costs nothing and can be repeated; before any question loads, answer is
                // empty and nothing is spoken.
                tts.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
            }


        });


        adView = findViewById(R.id.adView);
        AdRequest adReq = new AdRequest.Builder().build();
        adView.loadAd(adReq);

        // The connection URL points at V2LL.db in the app's private files directory and is reused
        // by every loadQuestion call.
        connectionUrl = "jdbc:sqldroid:"+ getFilesDir()+"/V2LL.db";
        questionView.setMovementMethod(new ScrollingMovementMethod());
        try {
            // The driver is registered once, before the first question; if this fails only a toast
            // appears, and loadQuestion then fails to connect.
            DriverManager.registerDriver((Driver) Class.forName("org.sqldroid.SQLDroidDriver").newInstance());
        }
        catch(Exception e)
        {
            Toast.makeText(getApplicationContext(),"Can not load the db driver.",Toast.LENGTH_LONG).show();

        }
        loadQuestion();


    }

    /**
     * Appends a random row number in [0, upperLimit) to query, so with upperLimit 50 it might run
     * "... where eno =17". Each call opens and closes its own connection. On any failure it shows
     * a toast and keeps the previous answer.
     */
    public final void loadQuestion()
    {
        try
        {
            // Resetting hintIndex makes the next hint tap start again with the length hint for the
            // new question.
            hintIndex=0;
            scoreView.setText("Score: " + score);
            hintsView.setText("Hints: " + hintsLeft);
            con = DriverManager.getConnection(connectionUrl);
            questionView.setText("");
            statement = con.createStatement();
            resultSet = statement.executeQuery(query +random.nextInt(upperLimit));
            // a new game clears the table of current words, otherwise the previous word is stored
            if(score == 0)
            {
                Statement stmnt = con.createStatement();
                stmnt.execute("delete from current");
            }
            else
            {
                // lastWord still holds the word just answered, because it is overwritten only
                // further down, so during a game current collects each correctly answered word.
                PreparedStatement stmnt = con.prepareStatement("insert into current values (?)");
                stmnt.setString(1, lastWord);
                stmnt.execute();
            }
            String s = "";
            hintText = "";
            choiceIndex = random.nextInt(4) + 1;

            // Only the last row's value is kept; when the number matches no row, s stays empty and
            // the answer becomes "".
            while (resultSet.next()) {
                s = resultSet.getString(1);
            }
            lastWord = s;
            // The lowercased answer is what gets spoken and shown in hints, while lastWord keeps
            // the stored case for the current table.
            answer = s.toLowerCase();
        }
        catch(Exception e)
        {
            Toast.makeText(getApplicationContext(),"Can not connect to the database.",Toast.LENGTH_LONG).show();

        }
        finally
        {
            // Closing in finally releases the connection on both paths; errors from close are
            // ignored.
            try { if (con != null) con.close(); } catch (Exception ignored) { }
        }

    }

    /**
     * Shuts the speech engine down with the screen.
     */
    @Override
    protected void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }
}
