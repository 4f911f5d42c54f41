/*
 * Runs a multiple-choice vocabulary quiz. Each round picks a random entry from a SQLite table over
 * a JDBC driver, shows that entry's dictionary definitions as the question, and puts the entry
 * into one of four radio buttons, with three other random entries in the rest. The confirm handler
 * scores the choice and calls loadQuestion for the next round, which also records the previous
 * correct entry in a current table. A wrong answer costs a spare life, and rewarded ads can add
 * lives. A wrong answer with none left starts the Over screen with the score and closes this one.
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
import java.util.Locale;
import java.util.Random;

public class QuizActivity extends AppCompatActivity {
	
	public TextView questionView , scoreView , livesView ;
	public RadioButton option1,option2,option3,option4; 
	public Button confirmButton;
	public AdView adView;
	public Statement statement;
	public ResultSet resultSet;
	/**
	 * definitions holds the question text built in loadQuestion. lastEntry is the correct entry of
	 * the round on screen and is written to the current table when the next round loads.
	 * countQuery is a SQL prefix ending in "eno =" that only becomes a full query once a number is
	 * appended.
	 */
	public String definitions , lastEntry ,countQuery;
	public Connection connection;
	public TextToSpeech tts;
	public MediaPlayer dingPlayer, clickPlayer;
    public ImageButton playButton;
    public String dbUrl;
    public String tableName;
	public ImageButton addLifeButton;
	public RewardedAd rewardedAd;
	
	/**
	 * Counts correct answers. loadQuestion reads it to choose between clearing and appending to
	 * the current table, so it must be raised before that call.
	 */
	public long score= 0;
	/**
	 * Which radio button, 1 to 4, holds the correct entry; set by loadQuestion and compared by the
	 * confirm handler.
	 */
	public int correctOption;
	/**
	 * Spare lives: a wrong answer with 0 left ends the quiz, otherwise it costs one. Starts at 0
	 * in onCreate and grows only through rewarded ads.
	 */
	public int lives;
	/**
	 * Exclusive upper bound for the random eno appended to countQuery, so values 0 to upperLimit-1
	 * are drawn. With the default 0, random.nextInt throws and loadQuestion shows its error toast.
	 */
	public int upperLimit;
	public Random random;
	
	/**
	 * Releases the previous MediaPlayer and creates a new one on every call.
	 * The confirm button runs it on a background thread.
	 */
	public static void playClick(QuizActivity activity) {
	    if (activity.clickPlayer != null)
	    	activity.clickPlayer.release();
	    activity.clickPlayer = MediaPlayer.create(activity, R.raw.click_sound);
	    if (activity.clickPlayer.isPlaying())
	    	activity.clickPlayer.stop();
	    activity.clickPlayer.start();
	}
	
	/**
	 * Same release-then-create pattern as playClick, for the ding sound. It runs directly on the
	 * UI thread after a wrong answer, and on a background thread when the play button finds no
	 * option checked.
	 */
	public static void playDing(QuizActivity activity) {
	    if (activity.dingPlayer != null)
	    	activity.dingPlayer.release();
	    activity.dingPlayer = MediaPlayer.create(activity, R.raw.ding);
	    if (activity.dingPlayer.isPlaying())
	    	activity.dingPlayer.stop();
	    activity.dingPlayer.start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	 	super.onCreate(savedInstanceState);
	 	setContentView(R.layout.activity_quiz);
	 	
	 	random= new Random();
	 	
		Intent iin= getIntent();
		tableName=iin.getStringExtra("tbl");
		upperLimit=iin.getIntExtra("upper_limit", 0);
		// A nonzero full extra selects the join form, where the table's rows point into Dictionary
		// through ref_eno and the shown entry comes from Dictionary. Both forms end in "eno =" so
		// loadQuestion can append the random number.
		int full=iin.getIntExtra("full", 0);	 	
	 	if(full==0)
	 		countQuery="Select entry from "+tableName+" where eno =";
	 	else
	 		countQuery="select d.entry from Dictionary d, "+tableName+" a where d.eno=a.ref_eno and a.eno =";
	 	
        TextView heading= findViewById(R.id.head);
        // For example, tbl basic_words gives the heading BASIC WORDS.
        heading.setText(tableName.toUpperCase().replace("_", " "));
	 	
	 	// Loaded up front for the add-life button. Its load callbacks do nothing; isLoaded is
	 	// checked at click time instead.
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

	 	lives=0;
	 	
	 	livesView=findViewById(R.id.lives);
	 	scoreView = findViewById(R.id.text_view_score);
	 	questionView = findViewById(R.id.text_view_question);
	 	option1 = findViewById(R.id.radio_button1);
	 	option2 = findViewById(R.id.radio_button2);
	 	option3 = findViewById(R.id.radio_button3);
	 	option4 = findViewById(R.id.radio_button4);
	 	confirmButton = findViewById(R.id.button_confirm_next);
	 	addLifeButton = findViewById(R.id.add_life);
	 	playButton=findViewById(R.id.button_play);
		 
		// InitializeTTS		 
		tts=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {			
			@Override
			public void onInit(int status) {
				// The UK locale is set only when init does not report ERROR; otherwise the
				// engine's locale is left as it is.
				if(status!= TextToSpeech.ERROR)
					tts.setLanguage(Locale.UK);							
			}
		});
		// End Initialize TTS
		  
	 	Runnable dingRunnable = new Runnable() {
            @Override
            public void run() {
            	playDing(QuizActivity.this);
            }
        };
        
        Runnable clickRunnable = new Runnable() {
            @Override
            public void run() {
            	playClick(QuizActivity.this);
            }
        };
        
	 	confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Play the button click sound in another thread
                new Thread(clickRunnable).start();

				boolean answered = false;
				boolean correctAnswered = false;
				
				// The non-short-circuit | evaluates all four isChecked calls. Any checked option
				// counts as answered; with none checked only the toast is shown.
				if (option1.isChecked() | option2.isChecked() | option3.isChecked() | option4.isChecked()) 
				{
					answered = true;
				} 
				else 
				{
					Toast.makeText(getApplicationContext(), "Select an option", Toast.LENGTH_LONG).show();
				}

				if (answered) 
				{
                    questionView.scrollTo(0, 0); // reset's the scroll to top

					
					// Only the branch whose number equals correctOption can match, so at most one
					// runs. score is raised before loadQuestion so the new round stores the
					// previous entry in current and shows the new score.
					if (correctOption == 1 & option1.isChecked()) 
					{
						correctAnswered = true;	
						score++;					
						loadQuestion();
					}
					
					if (correctOption == 2 & option2.isChecked()) 
					{
						correctAnswered = true;	
						score++;					
						loadQuestion();
					}
					
					if (correctOption == 3 & option3.isChecked()) 
					{
						correctAnswered = true;	
						score++;					
						loadQuestion();
					}
					
					if (correctOption == 4 & option4.isChecked()) 
					{
						correctAnswered = true;	
						score++;					
						loadQuestion();
					}					

					// Clears the choice after every answer, so the next round, or the retry after
					// a wrong one, starts with nothing selected.
					option1.setChecked(false);
					option2.setChecked(false);
					option3.setChecked(false);
					option4.setChecked(false);
					
					if(correctAnswered==false){
						Toast.makeText(getApplicationContext(), "Incorrect option.", Toast.LENGTH_LONG).show();
						
						// With no spare lives the game ends. Over receives the table, the score as
						// a long, the type MCQ and the Username extra passed on from the intent
						// that opened this screen. finish closes the quiz.
						if (lives == 0) 
						{
							Intent startActivityOverIntent = new Intent(QuizActivity.this, Over.class);
							startActivityOverIntent.putExtra("table", tableName);
			            	startActivityOverIntent.putExtra("score", score);
			            	startActivityOverIntent.putExtra("type", "MCQ");
			            	startActivityOverIntent.putExtra("Username", getIntent().getStringExtra("Username"));
			            	startActivity(startActivityOverIntent);
			            	finish();
			            	
						}
						else
						{
							// Otherwise one life is spent and the same question stays on screen
							// for another try.
							lives--;
							livesView.setText("Lives:  " + lives);
		                    playDing(QuizActivity.this);
							option1.setChecked(false);		
							option2.setChecked(false);
							option3.setChecked(false);
							option4.setChecked(false);
						}
					}						
				}					
			}
		});
	 	
	 	addLifeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Shows the ad only once it has loaded. After a close the field is replaced, so a
				// click before the new ad loads only logs.
				if (rewardedAd.isLoaded()) {
		            QuizActivity activityContext = QuizActivity.this;
		            RewardedAdCallback adCallback = new RewardedAdCallback() {
		                @Override
		                public void onRewardedAdOpened() {
		                }

		                // A shown rewarded ad is not shown again, so a new one is loaded and
		                // replaces the field. RewardedAdReloadCallback receives its load result.
		                @Override
		                public void onRewardedAdClosed() {
		                    // Load a fresh rewarded ad for the next use
		                    RewardedAd ad = new RewardedAd(QuizActivity.this, "ca-app-pub-0000000000000000/0000000000");
		                    RewardedAdReloadCallback loadCallback = new RewardedAdReloadCallback(QuizActivity.this);
		                    ad.loadAd(new AdRequest.Builder().build(), loadCallback);
		                    rewardedAd = ad;
		                }

		                @Override
		                public void onUserEarnedReward( RewardItem reward) {
		                    // A life is granted only on the reward callback, not when the ad opens
		                    // or closes.
		                    lives++;
		        			livesView.setText("Lives :  " + lives);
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
	 	
	 	playButton.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				// If several options report checked, the last one in the order 1 to 4 wins. With
  				// none checked, the ding plays instead of speech.
  				String speak = "";
				if (option1.isChecked())
	        			speak = option1.getText().toString();
				
				if (option2.isChecked())
					speak = option2.getText().toString();
				
				if (option3.isChecked())
					speak = option3.getText().toString();
				
				if (option4.isChecked())
					speak = option4.getText().toString();
	        		
	        	if (speak.length() > 0) {
	        			// QUEUE_FLUSH drops anything still being spoken, so repeated taps replace
	        			// rather than queue.
	        			tts.speak(speak, TextToSpeech.QUEUE_FLUSH, null);
	        	} else {
                    // Play the ding sound in another thread
                    new Thread(dingRunnable).start();
	        	}	        		
	        	}
	        });
	 	
	 	// Code to set the Ads
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);	 	
  		// end code for ads
	 	
	 	dbUrl= "jdbc:sqldroid:" + getFilesDir() + "/V2LL.db";

	 	// Lets long definition lists scroll inside the question view; the confirm handler scrolls
	 	// it back to the top.
	 	questionView.setMovementMethod(new ScrollingMovementMethod());
	 	
	 	try
        {
            // dbUrl above points the SQLDroid JDBC driver at V2LL.db in the app's files directory.
            // The driver is registered through reflection before the first getConnection. If that
            // fails, only a toast is shown and loadQuestion still runs.
            DriverManager.registerDriver((Driver) Class.forName("org.sqldroid.SQLDroidDriver").newInstance());
            
        }
        catch(Exception e)
        {
            Toast.makeText(getApplicationContext(),"Can not load the driver.",Toast.LENGTH_LONG).show();
        }
	 	loadQuestion();
	 }
	
	/**
	 * Opens a fresh connection per round and draws the answer entry and its definitions. It picks
	 * the answer's button and fills the other three from further random draws, then closes the
	 * connection in finally. Any exception in between ends in one toast.
	 */
	public final void loadQuestion() 
	{		
		try 
		{

		    scoreView.setText("Score: " + score);
			connection = DriverManager.getConnection(dbUrl);
			statement =connection.createStatement();		    
			// With upperLimit 50 and a draw of 17, the query ends in "eno =17".
			resultSet =statement.executeQuery(countQuery+random.nextInt(upperLimit));
			String lastEnt="";
			
			// At score 0, which happens only on the first round, current is emptied. After each
			// correct answer, lastEntry still holds the previous round's entry and is inserted, so
			// current collects the entries answered correctly in this run.
			if(score==0)
			{
				Statement st=connection.createStatement();
				st.execute("delete from current");
			}
			
			else{
				PreparedStatement st=connection.prepareStatement("insert into current values (?)");
				st.setString(1, lastEntry);
				st.execute();
				}
			definitions="";
				
			// nextInt(4) gives 0 to 3, and adding 1 maps it to button numbers 1 to 4; a draw of 2
			// puts the answer in option3.
			correctOption = random.nextInt(4);
			
			correctOption = correctOption + 1;
			
			// If several rows match, the last one is kept; with no row, lastEnt stays empty.
			while (resultSet.next() )
			{
				lastEnt = resultSet.getString(1);		    
			}
			
			lastEntry = lastEnt;
			// The entry is the LIKE pattern with no added wildcards. Every dictionary row matching
			// it contributes a definition, each followed by a blank line.
			PreparedStatement definitionStatement=connection.prepareStatement("SELECT definition FROM dictionary where entry like ?");
			definitionStatement.setString(1, lastEnt);
			resultSet =definitionStatement.executeQuery();
			
			while (resultSet.next() )
			{
				definitions = definitions+resultSet.getString(1) + "\n\n" ;
			}

			// Only the iteration where count equals correctOption acts, so the block runs once per
			// round.
			for (int count = 1; count < 5; count++)
			{				
				if (count == correctOption) 
				{
					questionView.setText(definitions);
					
					// Each branch puts the answer in its own button and fills the other three from
					// three fresh random draws on the same statement, each executeQuery replacing
					// resultSet. The fill order differs per branch, but all four buttons end up
					// set.
					if (correctOption == 1) 
					{
						option1.setText(lastEnt);
						resultSet =statement.executeQuery(countQuery+random.nextInt(upperLimit));
						while ( resultSet.next() )
						{
							option3.setText(resultSet.getString(1));
						}
						
						resultSet =statement.executeQuery(countQuery+random.nextInt(upperLimit));
						while ( resultSet.next() )
						{
							option2.setText(resultSet.getString(1));
						}
						
						resultSet =statement.executeQuery(countQuery+random.nextInt(upperLimit));
						while ( resultSet.next() )
						{
							option4.setText(resultSet.getString(1));
						}						
					}	
					
					if (correctOption == 2) 
					{
						option2.setText(lastEnt);
						resultSet =statement.executeQuery(countQuery+random.nextInt(upperLimit));
						while ( resultSet.next() )
						{
							option3.setText(resultSet.getString(1));
						}
						
						resultSet =statement.executeQuery(countQuery+random.nextInt(upperLimit));
						while ( resultSet.next() )
						{
							option1.setText(resultSet.getString(1));
						}
						
						resultSet =statement.executeQuery(countQuery+random.nextInt(upperLimit));
						while ( resultSet.next() )
						{
							option4.setText(resultSet.getString(1));
						}						
					}
					
					if (correctOption == 3) 
					{
						option3.setText(lastEnt);
						resultSet =statement.executeQuery(countQuery+random.nextInt(upperLimit));
						while ( resultSet.next() )
						{
							option1.setText(resultSet.getString(1));
						}
						
						resultSet =statement.executeQuery(countQuery+random.nextInt(upperLimit));
						while ( resultSet.next() )
						{
							option2.setText(resultSet.getString(1));
						}
						
						resultSet =statement.executeQuery(countQuery+random.nextInt(upperLimit));
						while ( resultSet.next() )
						{
							option4.setText(resultSet.getString(1));
						}						
					}
					
					if (correctOption == 4) 
					{
						option4.setText(lastEnt);
						resultSet =statement.executeQuery(countQuery+random.nextInt(upperLimit));
						while ( resultSet.next() )
						{
							option3.setText(resultSet.getString(1));
						}
						
						resultSet =statement.executeQuery(countQuery+random.nextInt(upperLimit));
						while ( resultSet.next() )
						{
							option1.setText(resultSet.getString(1));
						}
						
						resultSet =statement.executeQuery(countQuery+random.nextInt(upperLimit));
						while ( resultSet.next() )
						{
							option2.setText(resultSet.getString(1));
						}						
					}
				}
			}
		} 
		
		catch (Exception exep) 
		{		
			Toast.makeText(getApplicationContext(),"Error while loading question.",Toast.LENGTH_LONG).show();			
		}		
		finally
		{
			// The connection is closed whether the round loaded or failed; close errors are
			// ignored.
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
