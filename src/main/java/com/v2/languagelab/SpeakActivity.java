/*
 * Runs a speaking drill. Each round picks a random entry from a SQLite table over JDBC, shows it
 * in a hint asking the user to say it, and keeps its lowercase form in answer. The record button
 * starts the platform speech recognizer, and onActivityResult compares up to five recognized
 * phrases with the answer. A match scores and calls loadQuestion; a miss spends a life, or with
 * none left starts the Over screen with the score. loadQuestion also records the previous answer
 * in a current table.
 */
package com.v2.languagelab;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.rewarded.RewardedAdReloadCallback;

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
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class SpeakActivity extends Activity{
	
	public ImageButton playButton; 
	public ImageButton recButton;
	public ImageView addLifeButton;
	public TextView questionView;
	public TextView scoreView;
	public TextView livesView;
	public AdView adView;
	/**
	 * Set from the sentence extra; it only changes the prompt wording.
	 */
	public boolean sentenceMode;
	public Statement statement;
	public ResultSet resultSet;
	/**
	 * SQL prefix ending in "eno ="; loadQuestion appends a random number to it.
	 */
	public String countQuery;
	public Connection connection;
	public TextToSpeech tts;
	public MediaPlayer dingPlayer;
	public MediaPlayer clickPlayer;
	public String dbUrl;
    public String tableName;
    /**
     * The prompt shown as the hint, kept so a wrong reply can show it again with the detected
     * phrases below it.
     */
    public String promptText ="";
    /**
     * Lowercased entry of the current round. It is compared with recognition results, spoken by
     * the play button and inserted into current by the next loadQuestion.
     */
    public String answer;
    /**
     * Spare lives, 0 unless a rewarded ad adds one; a wrong reply at 0 ends the drill.
     */
    public int lives ;
    public long score=0;
    /**
     * Exclusive bound for the random eno. The default 0 makes random.nextInt throw, which
     * loadQuestion catches as its error toast.
     */
    public int upperLimit; 
    public String username;
    public Random random;
    public RewardedAd rewardedAd;
    
    /**
     * Releases the previous MediaPlayer and creates a new one per click.
     * The record button runs it on a background thread.
     */
    public static void playClick(SpeakActivity activity) {
	    if (activity.clickPlayer != null)
	    	activity.clickPlayer.release();
	    activity.clickPlayer = MediaPlayer.create(activity, R.raw.click_sound);
	    if (activity.clickPlayer.isPlaying())
	    	activity.clickPlayer.stop();
	    activity.clickPlayer.start();
	}
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {    
    	// Only RESULT_OK is handled; a cancelled recognition changes neither lives nor score.
    	if (resultCode == RESULT_OK) 
    	{
	        ArrayList<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	                
	        String s="";
	        boolean correct = false;
	        
	        // Builds a display list such as "hello ; hallo ; ". The reply is correct if any phrase
	        // equals the answer with its periods removed, ignoring case; answer "good morning."
	        // matches "Good Morning".
	        for(int i=0;i<textMatchList.size();i++)
	        {	        		
	        	s= s + textMatchList.get(i) + " ; ";
	        		
	        	if(answer.replace(".", "").compareToIgnoreCase(textMatchList.get(i))==0)
	        	{
	        		correct=true;
	        	}
	        }
	        
	        if(correct==false)
	        {        			        	
	        	// Game over sends Over the type Speak and the username kept from onCreate; finish
	        	// closes the drill.
	        	if(lives==0)
	        	{
	        		Intent startActivityOverIntent = new Intent(SpeakActivity.this, Over.class);
					startActivityOverIntent.putExtra("table", tableName);
				    startActivityOverIntent.putExtra("score", score);
				    startActivityOverIntent.putExtra("type", "Speak");
				    startActivityOverIntent.putExtra("Username", username);
				    startActivity(startActivityOverIntent);
				    finish();				    			        		
	        	}
	        	else
	        	{
	        		
	        		// The hint is rebuilt from promptText, so repeated wrong tries replace the
	        		// detected list rather than append to it.
	        		questionView.setHint(promptText+"\n\nDetected :"+s);	        		
	        		lives--;
	        		livesView.setText("Lives:  " + lives);			                    
		            // Releases the previous ding player before creating and starting a new one, on
		            // the UI thread.
		            if (dingPlayer != null)
		            	dingPlayer.release();
		            dingPlayer = MediaPlayer.create(SpeakActivity.this, R.raw.ding);
		            if (dingPlayer.isPlaying())
		                    dingPlayer.stop();
		            dingPlayer.start();
	        	}	        		
	        }	        		
	        else
	        {
	        	// score is raised before loadQuestion so the next round inserts this round's
	        	// answer into current rather than clearing it.
	        	score++;
	        	random.nextInt(upperLimit);	        	
	        	loadQuestion();
	        }	        		
    	}
	}
    
    /**
     * Requests a free-form US English transcription with up to five alternatives. The result
     * arrives in onActivityResult, which reads EXTRA_RESULTS.
     */
    public static void startSpeechRecognition(SpeakActivity activity) {
    	Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, SpeakActivity.class.getPackage().getName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        activity.startActivityForResult(intent, 1234);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak);
	        
        random= new Random();
	        
        Intent iin= getIntent();
        String table_name=iin.getStringExtra("tbl");
			
		int sentences=iin.getIntExtra("sentence", 0);
			
		// Any nonzero sentence extra turns on sentence mode.
		if(sentences==0)
			sentenceMode=false;
		else
			sentenceMode=true;
        	
		upperLimit=iin.getIntExtra("upper_limit", 0);
			
		username=iin.getStringExtra("Username");
        
        // entry is read straight from the given table by eno; no join form is used here.
        countQuery="Select entry from "+table_name+" where eno =";		
			
        TextView heading= findViewById(R.id.head);
        tableName=table_name;
        // For example, tbl daily_phrases gives DAILY PHRASES.
        heading.setText(tableName.toUpperCase().replace("_", " "));
        
        rewardedAd = new RewardedAd(this, "ca-app-pub-0000000000000000/0000000000");
	    
	 	RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
	        @Override
	        public void onRewardedAdLoaded() {
	        }
	        
	        @Override
	        public void onRewardedAdFailedToLoad(LoadAdError adError) {
	        }
	    };
	    
	    rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
		
		
		addLifeButton=findViewById(R.id.add_life);
	 	
	        playButton= findViewById(R.id.button_play);
	        playButton.setOnClickListener(new View.OnClickListener() 
	        {
	        	@Override
	        	public void onClick(View v) 
	        	{
	        			// tts is assigned further down in onCreate, before any click can reach
	        			// here. It speaks the lowercased answer of the current round.
	        			tts.speak(answer, TextToSpeech.QUEUE_FLUSH, null);	        		
	        	}
	        });
	        
	        recButton= findViewById(R.id.button_rec);
	        

			 
			// Initialise TTS		 
			tts=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
				
				@Override
				public void onInit(int status) {
					// The UK voice is set only when init does not report ERROR, while recognition
					// asks for en-US.
					if(status!= TextToSpeech.ERROR)
						tts.setLanguage(Locale.UK);							
				}
			});	
            
            Runnable clickRunnable= new Runnable() {
                @Override
                public void run() {
                	playClick(SpeakActivity.this);
                }
            };
            
            
        	livesView= findViewById(R.id.lives);
	        scoreView = findViewById(R.id.text_view_score);
	        questionView= findViewById(R.id.textview);
	        questionView.setMovementMethod(new ScrollingMovementMethod());
	        
	        addLifeButton.setOnClickListener(new View.OnClickListener() {
	 			@Override
	 			public void onClick(View view) {
	 				// Shows the ad only once loaded; a life is added only in onUserEarnedReward,
	 				// and the field is replaced on close.
	 				if (rewardedAd.isLoaded()) {
	 		            Activity activityContext = SpeakActivity.this;
	 		            RewardedAdCallback adCallback = new RewardedAdCallback() {
	 		                @Override
	 		                public void onRewardedAdOpened() {
	 		                }

	 		                // A shown rewarded ad is not reused. A new one is loaded and
	 		                // RewardedAdReloadCallback receives its result.
	 		                @Override
	 		                public void onRewardedAdClosed() {
	 		                    // Load a fresh rewarded ad for the next use
	 		                    RewardedAd ad = new RewardedAd(SpeakActivity.this, "ca-app-pub-0000000000000000/0000000000");
	 		                    RewardedAdReloadCallback loadCallback = new RewardedAdReloadCallback(SpeakActivity.this);
	 		                    ad.loadAd(new AdRequest.Builder().build(), loadCallback);
	 		                    rewardedAd = ad;
	 		                }

	 		                @Override
	 		                public void onUserEarnedReward( RewardItem reward) {
	 		                    lives++;
	 		        			livesView.setText("Lives:  " + lives);
	 		                }

	 		                @Override
	 		                public void onRewardedAdFailedToShow(AdError adError) {
	 		                }
	 		            };
	 		            rewardedAd.show(activityContext, adCallback);
	 		        }
	 				else 
	 					Log.d("TAG", "The rewarded ad is not available.");	
	 			}
		 	});
	        
	        adView = findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);


			recButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v1) {
                    // Play the click sound in another thread
                    new Thread(clickRunnable).start();
					// The click plays on a separate thread while the recognizer is started here on
					// the UI thread.
					startSpeechRecognition(SpeakActivity.this);


				}
			});	
	        	        
	        // JDBC URL for SQLDroid, pointing at V2LL.db in the app's files directory.
	        dbUrl= "jdbc:sqldroid:" + getFilesDir() + "/V2LL.db";
	        try{
	        	
	            // Registration must come before getConnection in loadQuestion. On failure only a
	            // toast is shown, and the first round is still attempted.
	            DriverManager.registerDriver((Driver) Class.forName("org.sqldroid.SQLDroidDriver").newInstance());
	            
	        	}
	    	
	        	catch(Exception e)
        		{
            		Toast.makeText(getApplicationContext(),"Can not load the driver.",Toast.LENGTH_LONG).show();
        		}

	    	loadQuestion();
       }
	        
    /**
     * Opens a connection per round, draws one entry, updates current, and sets the prompt and
     * answer. Any exception shows one toast, and finally closes the connection.
     */
    public final void loadQuestion() 
    {
	    try
	    {
	    	scoreView.setText("Score: " + score);
		    connection= DriverManager.getConnection(dbUrl);
			// The text is cleared so the hint, which carries the prompt, becomes visible.
			questionView.setText("");		    
			statement=connection.createStatement();		    
			resultSet=statement.executeQuery(countQuery+random.nextInt(upperLimit));			
			String question="";
			
			// At score 0 current is emptied. Otherwise answer still holds the previous round's
			// entry here, so it is inserted before being replaced below.
			if(score==0)
			{
				Statement st=connection.createStatement();
				st.execute("delete from current");
			}
			else
			{
				PreparedStatement st=connection.prepareStatement("insert into current values (?)");
				st.setString(1, answer);
				st.execute();
			}
				
			// The last row wins; with no row, question stays empty and the prompt shows empty
			// quotes.
			while(resultSet.next())
				question=resultSet.getString(1);
				
			if(sentenceMode==false)
				promptText="\"Detected words / sentences will be displayed here.\n\nThe word you have to speak is : '"+question+"'";
			else
				promptText="\"Detected words / sentences will be displayed here.\n\nThe sentence you have to speak is : '"+question+"'";
					
		    questionView.setHint(promptText);
			// Lowercased so the stored, spoken and compared answer has one form; Thank You becomes
			// thank you.
			answer=question.toLowerCase();
	    }
			
		catch(Exception exep){
			Toast.makeText(getApplicationContext(),"Error while setting the question.",Toast.LENGTH_LONG).show();	
		}
		finally
		{
			try { if (connection != null) connection.close(); } catch (Exception ignored) { }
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
