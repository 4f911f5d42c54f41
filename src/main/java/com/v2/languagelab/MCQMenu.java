/*
 * Shows the multiple-choice quiz menu. onCreate takes the user name from the launching intent,
 * loads a banner ad, and gives each card a handler that plays the click sound and then opens
 * QuizActivity for one table, SpellingQuizActivity for the spelling card, or Help. startQuiz and
 * startFullQuiz build the same intent and differ only in the full flag, 0 or 1. Unlike the
 * listening menu, these intents carry no sentence extra. The static helpers read the username
 * field from the menu passed in, so onCreate sets it before any tap.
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

public class MCQMenu extends Activity{
	public String username;
	public AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mcq);
		
		
		// Forwarded by every handler except help; null is forwarded if the intent has no such
		// extra.
		username=getIntent().getStringExtra("Username");
		
		adView = findViewById(R.id.adView);
	    
	    AdRequest adr = new AdRequest.Builder().build();
	    // The banner is requested at once, without waiting on ad initialisation.
	    adView.loadAd(adr);
	    
	    
		CardView Adj=findViewById(R.id.Adj);
		Adj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				// The word cards use the same table names and upper_limit values as the listening
				// menu; each pair is passed unchanged.
				startQuiz(MCQMenu.this,"adjectives",519);
			}
		});
		
		CardView Adv=findViewById(R.id.Adv);
		Adv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				startQuiz(MCQMenu.this,"adverbs",240);
			}
		});
		
		CardView Noun=findViewById(R.id.Noun);
		Noun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				startQuiz(MCQMenu.this,"nouns",4416);
			}
		});
		
		CardView Pre=findViewById(R.id.Pre);
		Pre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				startQuiz(MCQMenu.this,"prepositions",46);
			}
		});
		
		CardView Pro=findViewById(R.id.Pro);
		Pro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				startQuiz(MCQMenu.this,"pronouns",58);
			}
		});
		
		CardView Verb=findViewById(R.id.Verb);
		Verb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				startQuiz(MCQMenu.this,"verbs",1005);
			}
		});
		
		CardView Comm=findViewById(R.id.Comm);
		Comm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				startQuiz(MCQMenu.this,"Common_Words",5669);
			}
		});
		
		CardView Spell=findViewById(R.id.Spell);
		Spell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				Intent i;
				// The spelling card alone targets SpellingQuizActivity, with its own table, limit
				// and full set to 0, so it builds the intent itself.
				i=new Intent(MCQMenu.this, SpellingQuizActivity.class);
				i.putExtra("tbl","Spelling_Mistakes");
				i.putExtra("upper_limit",182);
				i.putExtra("full",0);
				i.putExtra("Username",username);
				startActivity(i);
				
			}
		});
		
		CardView FullAdj=findViewById(R.id.FullAdj);
		FullAdj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				// Full_ tables go through startFullQuiz, which sets full to 1.
				startFullQuiz(MCQMenu.this,"Full_Adjectives",35810);
			}
		});
		
		CardView FullAdv=findViewById(R.id.FullAdv);
		FullAdv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				startFullQuiz(MCQMenu.this,"Full_Adverbs",4743);
			}
		});
		CardView FullNoun=findViewById(R.id.FullNoun);
		FullNoun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				startFullQuiz(MCQMenu.this,"Full_NOUNS",93299);
			}
		});
		CardView FullPrep=findViewById(R.id.FullPrep);
		FullPrep.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				startFullQuiz(MCQMenu.this,"Full_Prepositions",349);
			}
		});
		CardView FullPro=findViewById(R.id.FullPro);
		FullPro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				startFullQuiz(MCQMenu.this,"Full_Pronouns",138);
			}
		});
		CardView FullVerb=findViewById(R.id.FullVerbs);
		FullVerb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				startFullQuiz(MCQMenu.this,"Full_Verbs",31817);
			}
		});
		
		CardView Dict=findViewById(R.id.Dict);
		Dict.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				// The dictionary uses the non-full helper, so its intent has full set to 0.
				startQuiz(MCQMenu.this,"dictionary",176020);
			}
		});
		
		CardView hp=findViewById(R.id.help);
		hp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(MCQMenu.this);
				Intent i=new Intent(MCQMenu.this, Help.class);
				// Help receives val 0 from this menu.
				i.putExtra("val",0);
				startActivity(i);
				
			}
		});
	}
	/**
	 * Each call creates its own player from the click sound resource and starts it at once; the
	 * player is released when it completes.
	 */
	public static void playClickSound(MCQMenu menu)
	{
		MediaPlayer mp=MediaPlayer.create(menu , R.raw.click_sound);
		// Each player frees itself on completion, so overlapping clicks do not cut each other off
		// as they do on the login screen.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}
	/**
	 * Builds a QuizActivity intent with the table name, the limit, full 0 and the menu's username,
	 * then starts it from the given menu.
	 */
	public static void startQuiz(MCQMenu menu,String table_name,int upper_limit) {
		Intent i;
		i=new Intent(menu, QuizActivity.class);
		i.putExtra("tbl",table_name);
		i.putExtra("upper_limit",upper_limit);
		i.putExtra("full",0);
		i.putExtra("Username",menu.username);
		menu.startActivity(i);		
	}
	/**
	 * Same as startQuiz except that full is 1, so every intent from these two helpers carries the
	 * same four extras.
	 */
	public static void startFullQuiz(MCQMenu menu,String table_name,int upper_limit) {
		Intent i;
		i=new Intent(menu, QuizActivity.class);
		i.putExtra("tbl",table_name);
		i.putExtra("upper_limit",upper_limit);
		i.putExtra("full",1);
		i.putExtra("Username",menu.username);
		menu.startActivity(i);		
	}	
}
