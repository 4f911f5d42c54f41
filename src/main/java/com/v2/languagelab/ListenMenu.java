/*
 * Shows the listening menu. onCreate reads the user name from the launching intent, loads a banner
 * ad, and gives each card a handler that plays the click sound and then opens ListenActivity for
 * one table, or opens Help. Most cards go through startListenTable or startFullListenTable, which
 * build the same intent and differ only in the full flag, 0 or 1. The sentence card builds its own
 * intent with sentence set to 1. The static helpers read the username field from the menu passed
 * in, so onCreate sets it before any card can be tapped.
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

public class ListenMenu extends Activity{
	public String username;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listen);
		// Stored in a field so the static helpers can forward it; if the launching intent has no
		// such extra, null is forwarded as is.
		username=getIntent().getStringExtra("Username");
		
		AdView adView = findViewById(R.id.adView);
	    
	    // The banner is requested right away, without waiting for ad initialisation as the login
	    // screen does.
	    AdRequest adr = new AdRequest.Builder().build();
	    adView.loadAd(adr);
	    
	    
		CardView Adj=findViewById(R.id.Adj);
		Adj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				// Each word card passes a table name and its own fixed upper_limit number
				// unchanged to the started activity, with full set to 0.
				startListenTable(ListenMenu.this,"adjectives",519);
								
			}
		});
		
		CardView Adv=findViewById(R.id.Adv);
		Adv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				startListenTable(ListenMenu.this,"adverbs",240);
			}
		});
		
		CardView Noun=findViewById(R.id.Noun);
		Noun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				startListenTable(ListenMenu.this,"nouns",4416);
				
				
			}
		});
		
		CardView Pre=findViewById(R.id.Pre);
		Pre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				startListenTable(ListenMenu.this,"prepositions",46);
				
			}
		});
		
		CardView Pro=findViewById(R.id.Pro);
		Pro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				startListenTable(ListenMenu.this,"pronouns",58);
				
			}
		});
		
		CardView Verb=findViewById(R.id.Verb);
		Verb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				startListenTable(ListenMenu.this,"verbs",1005);
				
			}
		});
		
		CardView Comm=findViewById(R.id.Comm);
		Comm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				startListenTable(ListenMenu.this,"Common_Words",5669);
			}
		});
		
		CardView Spell=findViewById(R.id.Spell);
		Spell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				// This is the only card that sets sentence to 1, so it builds the intent itself
				// rather than calling startListenTable, which always puts 0.
				Intent i;
				i=new Intent(ListenMenu.this, ListenActivity.class);
				i.putExtra("tbl","Sentences");
				i.putExtra("upper_limit",9789);
				i.putExtra("full",0);	
				i.putExtra("sentence",1);
				i.putExtra("Username",username);
				startActivity(i);
				
			}
		});
		
		CardView FullAdj=findViewById(R.id.FullAdj);
		FullAdj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				// The Full_ tables go through startFullListenTable, which marks the intent with
				// full set to 1.
				startFullListenTable(ListenMenu.this,"Full_Adjectives",35810);
			}
		});
		
		CardView FullAdv=findViewById(R.id.FullAdv);
		FullAdv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				startFullListenTable(ListenMenu.this,"Full_Adverbs",4743);
			}
		});
		CardView FullNoun=findViewById(R.id.FullNoun);
		FullNoun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				startFullListenTable(ListenMenu.this,"Full_NOUNS",93299);
			}
		});
		CardView FullPrep=findViewById(R.id.FullPrep);
		FullPrep.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				startFullListenTable(ListenMenu.this,"Full_Prepositions",349);
			}
		});
		CardView FullPro=findViewById(R.id.FullPro);
		FullPro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				startFullListenTable(ListenMenu.this,"Full_Pronouns",138);
			}
		});
		CardView FullVerb=findViewById(R.id.FullVerbs);
		FullVerb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				startFullListenTable(ListenMenu.this,"Full_Verbs",31817);
			}
		});
		
		CardView Dict=findViewById(R.id.Dict);
		Dict.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				// The dictionary table is opened through the non-full helper, so it is sent with
				// full set to 0.
				startListenTable(ListenMenu.this,"dictionary",176020);
			}
		});
		
		CardView hp=findViewById(R.id.help);
		hp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playClickSound(ListenMenu.this);
				Intent i=new Intent(ListenMenu.this, Help.class);
				// The help screen receives val 2 from this menu; the login screen sends 4 and the
				// quiz menu sends 0.
				i.putExtra("val",2);
				startActivity(i);
				
			}
		});
	}
	/**
	 * Each call creates its own player from the click sound resource and starts it at once; the
	 * player is released when it completes.
	 */
	public static void playClickSound(ListenMenu menu)
	{
		MediaPlayer mp=MediaPlayer.create(menu , R.raw.click_sound);
		// Because each player releases itself on completion, overlapping clicks each play out and
		// the activity keeps no reference to them.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}
	/**
	 * Builds the word-listening intent from the table name, the limit, sentence 0, full 0 and the
	 * menu's current username, then starts it from the given menu.
	 */
	public static void startListenTable(ListenMenu menu,String table_name,int upper_limit) {
		Intent i;
		i=new Intent(menu, ListenActivity.class);
		i.putExtra("tbl",table_name);
		i.putExtra("upper_limit",upper_limit);
		i.putExtra("sentence",0);		//normal words
		i.putExtra("full",0);
		i.putExtra("Username",menu.username);
		menu.startActivity(i);
		
	}
	/**
	 * Same as startListenTable except that full is 1; both helpers put sentence and full
	 * explicitly, so every intent they build carries both keys.
	 */
	public static void startFullListenTable(ListenMenu menu,String table_name,int upper_limit) {
		Intent i;
		i=new Intent(menu, ListenActivity.class);
		i.putExtra("tbl",table_name);
		i.putExtra("upper_limit",upper_limit);
		i.putExtra("full",1);	//full table
		i.putExtra("sentence",0); //normal words
		i.putExtra("Username",menu.username);
		menu.startActivity(i);
		}
}
