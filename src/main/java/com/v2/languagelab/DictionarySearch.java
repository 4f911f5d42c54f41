/*
 * Lets the user type a word, lists matching dictionary entries, and opens DictionaryResult for the
 * tapped entry. The list view shows the results list through an adapter, so each search clears and
 * refills that list and then notifies the adapter. A search runs two queries on one connection:
 * first entries equal to the query, then entries containing it in alphabetical order, so an exact
 * match sits at the top. The help button opens Help on its dictionary page.
 */
package com.v2.languagelab;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class DictionarySearch extends Activity {
    public Button searchButton;
    public AutoCompleteTextView searchInput;
    public ArrayList<String> results;
    public ArrayAdapter<String> adapter;
    public AdView adView;
    public MediaPlayer clickPlayer;
    /**
     * Releases the previous click player before creating a new one, so only one click player per
     * screen holds native resources.
     */
    public static void playClickSound(DictionarySearch search)
    {
        if (search.clickPlayer != null)
            search.clickPlayer.release();
        search.clickPlayer=MediaPlayer.create(search,R.raw.click_sound);
        //this method loads a sound from a raw resource
        if(search.clickPlayer.isPlaying()){
            search.clickPlayer.stop();
        }
        search.clickPlayer.start();
    }
    public  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictionary_search);

        searchButton=findViewById(R.id.button_search);
        searchInput=findViewById(R.id.editText);

        adView = findViewById(R.id.adView);
        AdRequest adReq = new AdRequest.Builder().build();
        adView.loadAd(adReq);

        ListView lv = findViewById(R.id.listview);
        results = new ArrayList<String>();

        // The adapter wraps the results list itself, so changes to results appear once
        // notifyDataSetChanged is called.
        adapter = new ArrayAdapter<String>(getBaseContext(),
                android.R.layout.simple_list_item_1, results);
        lv.setAdapter(adapter);





        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound(DictionarySearch.this);
                String query = searchInput.getText().toString();
                // Empty input does nothing: no query runs and the list keeps the previous results.
                if (query.length() > 0) {
                    results.clear();


                    Connection con = null;
                    try {
                        // Registering the sqldroid driver lets DriverManager resolve the
                        // jdbc:sqldroid URL below; DictionaryResult relies on this having run.
                        DriverManager.registerDriver((Driver) Class.forName("org.sqldroid.SQLDroidDriver").newInstance());

                        con = DriverManager.getConnection("jdbc:sqldroid:"+ getFilesDir()+"/V2LL.db");
                        // LIKE with the bare query matches entries equal to it, ignoring ASCII
                        // case in SQLite, and distinct collapses an entry stored in several rows
                        // into one list item.
                        PreparedStatement stm = con.prepareStatement("SELECT distinct(entry) FROM dictionary where entry" +
                                " like ?");
                        stm.setString(1, query);


                        ResultSet rs = stm.executeQuery();
                        while (rs.next()) {
                            results.add(rs.getString(1));
                        }

                        // similar entries that contain the query, after the exact match
                        stm = con.prepareStatement("SELECT distinct(entry) FROM dictionary where entry" +
                                " like ? and entry not like ? order by entry");
                        // For query "cat", the first query found "cat", and this one adds entries
                        // such as "catch" or "scatter" sorted by entry, while "not like" keeps
                        // "cat" from being listed twice.
                        stm.setString(1, "%" + query + "%");
                        stm.setString(2, query);
                        rs = stm.executeQuery();
                        while (rs.next()) {
                            results.add(rs.getString(1));
                        }
                        // The adapter is notified once, after both queries have filled the list.
                        adapter.notifyDataSetChanged();

                    }
                    catch(Exception e)
                    {
                        // The list was cleared above, so the adapter is told of it here too.
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(),"Can not connect to the database.",Toast.LENGTH_LONG).show();

                    }
                    finally
                    {
                        // Closing in finally releases the connection whether or not a query
                        // failed; errors from close are ignored.
                        try { if (con != null) con.close(); } catch (Exception ignored) { }
                    }
                }
            }
        });

        final Button help=findViewById(R.id.button_help);
        help.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
                playClickSound(DictionarySearch.this);
                final Intent rm = new Intent(DictionarySearch.this, Help.class);
                // Help reads "val" to pick its page, and 1 selects the dictionary instructions.
                rm.putExtra("val",1);
                startActivity(rm);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // ListView Clicked item value
                String  itemValue    = (String) parent.getItemAtPosition(position);

                // The tapped entry text is passed as "word", which DictionaryResult looks up in
                // the Dictionary table.
                Intent bm = new Intent(DictionarySearch.this, DictionaryResult.class);
                bm.putExtra("word",itemValue);
                startActivity(bm);

            }

        });
    }



}
