/*
 * Runs a two-choice spelling quiz over a local database opened through the SQLDroid JDBC driver.
 * Each question reads one random row, chosen by its eno number, from the table named in the "tbl"
 * extra, shows the dictionary definitions of that row's word, and puts the word and the row's
 * other string on the two radio buttons in random order. onCreate must bind the widgets and build
 * the query through InitParams before loadQuestion runs. A right pick scores and loads the next
 * question; a wrong pick spends a spare life won from a rewarded ad or, with none left, ends the
 * game in Over.
 */
package com.v2.languagelab;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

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

public class SpellingQuizActivity extends AppCompatActivity {
    public TextView scoreView, questionView;
    public TextView livesView;
    public RadioButton radioOption1, radioOption2;
    public Button nextButton;
    public ImageButton addLifeButton, playButton;

    /**
     * Counts correct answers and goes to Over as a long extra; while it is 0, loadQuestion empties
     * the current table instead of adding to it.
     */
    public long score = 0;

    /**
     * Always 1 or 2 once a question has loaded; it names the radio button that holds the real
     * word.
     */
    public int correctOption;
    public Connection con;
    public ResultSet rs;
    public Statement stmt;
    public String dbUrl,query;
    /**
     * limit is the exclusive bound for the random eno; lives counts spare lives, starts at 0 and
     * is raised only by rewarded ads.
     */
    public int limit,lives;
    public Random random;
    /**
     * currentWord is the correct spelling on screen and the text that is spoken; previousWord
     * keeps it so the next loadQuestion can store it.
     */
    public String currentWord,previousWord;
    public String definition;

    public TextToSpeech tts;
    public MediaPlayer dingSound,clickSound;
    public RewardedAd rewardedAd;
    public AdView adView;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spelling_quiz);
        // InitParams binds questionView and the other widgets, so it has to run before the next
        // lines and loadQuestion touch them.
        InitParams();

        dbUrl = "jdbc:sqldroid:" + getFilesDir() + "/V2LL.db";
        questionView.setMovementMethod(new ScrollingMovementMethod());

        try
        {

        // Registers the SQLite driver by reflection. If this fails only a toast appears;
        // getConnection in loadQuestion then throws and is caught there.
        DriverManager.registerDriver((Driver)Class.forName("org.sqldroid.SQLDroidDriver").newInstance());
        } catch(Exception ex) {
            Toast.makeText(getApplicationContext(), "Can not load the driver.", Toast.LENGTH_LONG).show();

        }

        loadQuestion();
    }

    private void InitParams(){
        random = new Random();
        Intent i = getIntent();
        String tbl = i.getStringExtra("tbl");
        // This defaults to 0 when the extra is missing. random.nextInt(0) then throws, loadQuestion
        // catches it, and no question loads.
        limit = i.getIntExtra("upper_limit",0);
        // The table name from the extra is joined into the SQL text and the eno is appended later:
        // with tbl t and a draw of 37 the query reads Select * from t where eno =37.
        query = "Select * from "+tbl+" where eno =";
        rewardedAd = new RewardedAd(this, "ca-app-pub-3647082999254769/2440512652");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                // Ad failed to load.
            }
        };
        // Starting the load now gives the ad time to be ready before the add-life button checks
        // isLoaded.
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        InitQuestionWidgets();

    }

    private void InitQuestionWidgets() {
        lives = 0;
        livesView = findViewById(R.id.lives);
        scoreView = findViewById(R.id.text_view_score);
        questionView = findViewById(R.id.text_view_question);
        radioOption1 = findViewById(R.id.radio_button1);
        radioOption2 = findViewById(R.id.radio_button2);
        nextButton = findViewById(R.id.button_confirm_next);
        addLifeButton = findViewById(R.id.add_life);
        playButton = findViewById(R.id.button_play);

        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener(){
            public void onInit(int status) {
                if (status!=TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                }
            }
        });

        Runnable playClick = new Runnable() {
            public void run() {
                playClick();
            }
        };

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                        // The click sound starts on its own thread, so creating the player does
                        // not hold up the answer check.
                        new Thread(playClick).start();

                    int correct = 0;

                    if(radioOption1.isChecked() | radioOption2.isChecked()) {
                        questionView.scrollTo(0, 0);
                        if (correctOption == 1 & radioOption1.isChecked()) {
                            correct = 1;
                            score++;
                            loadQuestion();
                        }

                        if (correctOption == 2 & radioOption2.isChecked()) {
                            correct = 1;
                            score++;
                            loadQuestion();

                        }

                        radioOption1.setChecked(false);
                        radioOption2.setChecked(false);

                        if (correct == 0) {
                            Toast.makeText(getApplicationContext(), "Incorrect option.", Toast.LENGTH_LONG).show();

                            // With no spare life the game ends. Over receives the table name
                            // Spelling_Mistakes, the score, the type MCQ and the forwarded
                            // username, and finish drops this quiz from the back stack.
                            if(lives == 0){

                                Intent i = new Intent(SpellingQuizActivity.this,Over.class);
                                i.putExtra("table","Spelling_Mistakes");
                                i.putExtra("score",score);
                                i.putExtra("type","MCQ");
                                i.putExtra("Username",getIntent().getStringExtra("Username"));
                                startActivity(i);
                                finish();
                            }

                            else{
                                // lives is above 0 here, so it never goes negative, and the same
                                // question stays up for another try.
                                lives--;
                                livesView.setText("Lives:  " + lives);
                                playDingSound();
                                radioOption1.setChecked(false);
                                radioOption2.setChecked(false);
                            }
                        }
                    }
                    else
                        Toast.makeText(getApplicationContext(), "Select an option", Toast.LENGTH_LONG).show();
                }

        });

        addLifeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A life can be earned only once an ad has finished loading; otherwise the press
                // is only logged.
                if (rewardedAd.isLoaded()) {
                    SpellingQuizActivity activityContext = SpellingQuizActivity.this;
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            // Ad opened.
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            // Load a new rewarded ad so one is ready for the next request.
                            RewardedAd ad =   new RewardedAd(SpellingQuizActivity.this, "ca-app-pub-3647082999254769/2440512652");
                            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                                @Override
                                public void onRewardedAdLoaded() {
                                    // Ad successfully loaded.
                                }

                                @Override
                                public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                                    // Ad failed to load.
                                }
                            };
                            ad.loadAd(new AdRequest.Builder().build(), adLoadCallback);
                            rewardedAd = ad;
                        }

                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            // User earned reward.
                            lives++;
                            livesView.setText("Lives :  "+lives);
                        }

                        @Override
                        public void onRewardedAdFailedToShow(AdError adError) {
                            // Ad failed to display
                        }
                    };
                    rewardedAd.show(activityContext, adCallback);
                } else {
                    Log.d("TAG", "The rewarded ad is not available.");
                }

            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tts.speak(currentWord, TextToSpeech.QUEUE_FLUSH, null);

            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Builds a question from one random row and its definitions. Any exception, including a failed
     * connection or a zero limit, shows a toast and leaves the previous question on screen; the
     * finally block closes the connection in every case.
     */
    public final void loadQuestion() {

        try
        {

        scoreView.setText("Score : " + score);

        con = DriverManager.getConnection(dbUrl);

        stmt = con.createStatement();
        // nextInt(limit) yields 0 to limit - 1, so with a limit of 500 the eno drawn lies between
        // 0 and 499.
        rs = stmt.executeQuery(query+random.nextInt(limit));

            // A new game clears the stored words; otherwise the previous word is recorded.
            if(score == 0)
            {
                con.createStatement().execute("delete from current");

            }
            else
            {
            // loadQuestion only runs again after a right pick, so previousWord is the word just
            // answered correctly. Word A loads at score 0, a right answer makes score 1, and this
            // call stores A before loading word B.
            PreparedStatement insertStmt = con.prepareStatement("insert into current values (?)");
            insertStmt.setString(1, previousWord);
            insertStmt.execute();
            }
            definition = "";
        String option2 = "";

        // nextInt(2) gives 0 or 1, so after the increment correctOption is 1 or 2.
        correctOption = random.nextInt(2);
        correctOption++;

        // Column 2 is the answer and column 3 the other option. If several rows share the eno the
        // last one wins; if none match, currentWord keeps the earlier word and option2 stays
        // empty.
        while (rs.next())
        {
            currentWord = rs.getString(2);
            option2 = rs.getString(3);

        }
            previousWord = currentWord;

        // The word itself is the LIKE pattern, so every dictionary entry that matches it adds one
        // definition, each followed by a blank line.
        PreparedStatement definitionStmt = con.prepareStatement("SELECT definition FROM dictionary where entry like ?");
        definitionStmt.setString(1, currentWord);
        rs = definitionStmt.executeQuery();
        while(rs.next())
            definition += rs.getString(1)+"\n\n";

        // Only the pass where i equals correctOption does any work, so the body runs once. With
        // correctOption 2, the real word goes on the second button and option2 on the first.
        for(int i = 1; i<=2;i++)
        {
            if(i == correctOption)
            {
                questionView.setText(definition);

                if (correctOption == 1)
                {
                    radioOption1.setText(currentWord);
                    radioOption2.setText(option2);
                }
                if (correctOption == 2)
                {
                    radioOption2.setText(currentWord);
                    radioOption1.setText(option2);
                }

            }
        }
        }
        catch(Exception e)
        {
            Toast.makeText(getApplicationContext(), "Error while setting the question.", Toast.LENGTH_LONG).show();
        }
        finally
        {
            try { if (con != null) con.close(); } catch (Exception ignored) { }
        }
    }

    public void playDingSound(){

        // The previous ding player is released before a new one replaces it, so at most one is
        // held at a time.
        if (dingSound != null)
            dingSound.release();
        dingSound = MediaPlayer.create(SpellingQuizActivity.this, R.raw.ding);
        if(dingSound.isPlaying())
            dingSound.stop();
        dingSound.start();
    }

    /**
     * Runs on the background thread started by the confirm button and uses the same
     * release-then-replace steps as playDingSound.
     */
    public void playClick(){

        if (clickSound != null)
            clickSound.release();
        clickSound = MediaPlayer.create(SpellingQuizActivity.this, R.raw.click_sound);
        if(clickSound.isPlaying())
            clickSound.stop();
        clickSound.start();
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
