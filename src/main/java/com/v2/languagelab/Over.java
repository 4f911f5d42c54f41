/*
 * Results screen shown after a quiz. It reads the table name, score, quiz type and user name from
 * the launching intent, lists the distinct entries of the local Current table, and draws a pie
 * chart of those rows grouped by word length. It also loads an interstitial ad and a rewarded ad.
 * The Save button shows the rewarded ad if it is loaded, else the interstitial, and saveScore runs
 * only when a reward is earned or the interstitial opens. saveScore and onCreate each open their
 * own SQLDroid connection to V2LL.db and close it in finally.
 */
package com.v2.languagelab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.rewarded.RewardedAdReloadCallback;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Over extends Activity
{
   public ArrayList<String> items;
   public long score;
   /**
    * Filled from the intent extras "table", "type" and "Username" in onCreate, and read back by
    * saveScore as the second, first and eighth insert values.
    */
   public String Tablename,quizType,Username;
   public ArrayAdapter<String> adapter;
   /**
    * Replaced by a fresh instance each time a shown rewarded ad closes, so the Save button always
    * checks the latest one.
    */
   public RewardedAd rewardedAd;
   public InterstitialAd interstitialAd;

   /**
    * Static helper that takes the activity explicitly because it is called from ad callbacks. On
    * success it shows a toast and finishes the activity; any exception in the try block only shows
    * a toast and leaves the screen open.
    */
   public static void saveScore(Over ob)
   {
      Connection connection = null;
      try
      {
         // The SQLDroid JDBC driver is loaded and registered on each call before the connection is
         // opened; the database file lives in the app's files directory.
         Class<?> clazz = Class.forName("org.sqldroid.SQLDroidDriver");
         Driver driver = (Driver) clazz.newInstance();
         DriverManager.registerDriver(driver);
         String path = ob.getFilesDir() + "/V2LL.db";
         connection = DriverManager.getConnection("jdbc:sqldroid:" + path);
         // Eight positional values with no column list, so their order must match the score
         // table's column order: type, table, score, day, month, year, time, user name.
         PreparedStatement statement = connection.prepareStatement("insert into score values (?,?,?,?,?,?,?,?)");
         SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.getDefault());
         String Day = sdf.format(new Date());
         sdf = new SimpleDateFormat("MM", Locale.getDefault());
         String Month = sdf.format(new Date());
         sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
         String Year = sdf.format(new Date());
         // seconds since midnight
         sdf = new SimpleDateFormat("ss", Locale.getDefault());
         // Example: at 14:05:30 this gives 30, then 30 + 60*5 = 330, then 330 + 3600*14 = 50730.
         long Time = Integer.parseInt(sdf.format(new Date()));
         sdf = new SimpleDateFormat("mm", Locale.getDefault());
         Time = Time + 60 * Integer.parseInt(sdf.format(new Date()));
         sdf = new SimpleDateFormat("HH", Locale.getDefault());
         Time = Time + 60 * 60 * Integer.parseInt(sdf.format(new Date()));
         statement.setString(1, ob.quizType);
         statement.setString(2, ob.Tablename);
         statement.setLong(3, ob.score);
         statement.setInt(4, Integer.parseInt(Day));
         statement.setInt(5, Integer.parseInt(Month));
         statement.setInt(6, Integer.parseInt(Year));
         statement.setLong(7, Time);
         statement.setString(8, ob.Username);
         statement.execute();
         Toast.makeText(ob.getApplicationContext(), "Congratulations " + ob.Username + ", your score has been saved!", Toast.LENGTH_LONG).show();
         // Reached only if execute did not throw, so the activity closes only after a successful
         // insert.
         ob.finish();
      }
      catch (Exception ignored)
      {
         Toast.makeText(ob.getApplicationContext(), "Can not save to the database.", Toast.LENGTH_LONG).show();
      }
      finally
      {
         try { if (connection != null) connection.close(); } catch (Exception ignored) { }
      }
   }
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.over);
      Intent intent = getIntent();
      Tablename = intent.getStringExtra("table");
      score = intent.getLongExtra("score", 0);
      // The "table" extra must be present because it is upper-cased directly; for example
      // past_tense becomes the heading PAST TENSE.
      String title = Tablename.toUpperCase().replace("_", " ");
      TextView head = findViewById(R.id.head);
      head.setText(title);
      head = findViewById(R.id.score);
      head.setText(("Score : " + score));
      ListView li = findViewById(R.id.listview);
      items = new ArrayList<>();
      quizType = intent.getStringExtra("type");
      Username = intent.getStringExtra("Username");

      // The interstitial is the Save button's fallback: its listener saves the score in
      // onAdOpened, and onAdClosed requests a new ad so a later press can show one.
      interstitialAd= new InterstitialAd(Over.this);
      interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
      interstitialAd.loadAd(new AdRequest.Builder().build());
      interstitialAd.setAdListener(new AdListener() {
         @Override
         public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
         }

         @Override
         public void onAdFailedToLoad(LoadAdError adError) {
            // Code to be executed when an ad request fails.
         }

         @Override
         public void onAdOpened() {
            // Code to be executed when the ad is displayed.
            saveScore(Over.this);
         }

         @Override
         public void onAdClicked() {
            // Code to be executed when the user clicks on an ad.
         }

         @Override
         public void onAdLeftApplication() {
            // Code to be executed when the user has left the app.
         }

         @Override
         public void onAdClosed() {
            // Code to be executed when the interstitial ad is closed.
            interstitialAd.loadAd(new AdRequest.Builder().build());
         }
      });


      // The initial load callback ignores both success and failure; the Save button simply checks
      // isLoaded later.
      rewardedAd = new RewardedAd(this,"YOUR_REWARDED_AD_UNIT_ID");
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
      rewardedAd.loadAd(new AdRequest.Builder().build(),adLoadCallback);

      adapter = new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_list_item_1, items);
      li.setAdapter(adapter);
      // Counts the rows read from Current; it decides both the fallback message and whether the
      // chart is shown.
      int i = 0;
      Connection connection = null;
      try
      {
         Class<?> clazz = Class.forName("org.sqldroid.SQLDroidDriver");
         Driver driver = (Driver) clazz.newInstance();
         DriverManager.registerDriver(driver);
         String path = getFilesDir() + "/V2LL.db";
         connection = DriverManager.getConnection("jdbc:sqldroid:" + path);
         Statement statement = connection.createStatement();
         // distinct drops duplicate entries and order by sorts them, so the list shows each entry
         // once, in sorted order.
         ResultSet rs = statement.executeQuery("SELECT distinct(entry) FROM current order by entry");
         while (rs.next())
         {
            i++;
            items.add(rs.getString(1));
         }
         // With no rows, one encouraging message is shown so the list is not empty.
         if (i == 0)
         {
            items.add("Don't lose hope. Failure is the stepping stone to success.");
         }
         adapter.notifyDataSetChanged();
         PieChart mchart=findViewById(R.id.chart);
         ArrayList<PieEntry> pv=new ArrayList<>();
         // The three length buckets (<5, 5 to 7, >7) cover every non-null entry exactly once.
         // count(entry) skips nulls and, unlike the list query, counts duplicates. Each query
         // returns one row, and a zero count adds no slice. Example: cat, planet and beautiful
         // give three slices of 1 each.
         rs = statement.executeQuery("select count(entry) from Current where length(entry)<5");

         while (rs.next())
         {
            int count=rs.getInt(1);
            if(count>0)
               pv.add(new PieEntry(count,"Words less than 5 characters long."));
         }

         rs = statement.executeQuery("select count(entry) from Current where length(entry)>4 and length(entry)<8");

         while (rs.next())
         {
            int count=rs.getInt(1);
            if(count>0)
               pv.add(new PieEntry(count,"Words between 5 to 7 characters long."));
         }
         rs = statement.executeQuery("select count(entry) from Current where length(entry)>7");

         while (rs.next())
         {
            int count=rs.getInt(1);
            if(count>0)
               pv.add(new PieEntry(count,"Words more than 7 characters long."));
         }
         // The chart is drawn only when Current had rows; otherwise it is hidden but still takes
         // up its space, because INVISIBLE is used rather than GONE.
         if(i>0)
         {
            PieDataSet pds=new PieDataSet(pv,"");
            pds.setColors(ColorTemplate.createColors(ColorTemplate.MATERIAL_COLORS));
            pds.setValueTextColor(Color.WHITE);
            pds.setValueTextSize(8f);
            PieData data=new PieData(pds);
            mchart.setData(data);
            // Slice labels are turned off, so the bucket descriptions appear only in the vertical
            // legend below the chart.
            mchart.setDrawEntryLabels(false);
            mchart.setDrawCenterText(false);
            mchart.setDrawRoundedSlices(true);
            mchart.getDescription().setEnabled(false);
            mchart.animate();
            Legend legend=mchart.getLegend();
            legend.setWordWrapEnabled(true);
            legend.setEnabled(true);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setTextSize(10f);
            legend.setXEntrySpace(25f);
            legend.setForm(Legend.LegendForm.LINE);
            legend.setFormSize(8f);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);
         }
         else
         {
            mchart.setVisibility(View.INVISIBLE);
         }
      }
      catch (Exception ignored)
      {
         // Any exception in the block above, from loading the driver to configuring the chart,
         // ends here with a single toast.
         Toast.makeText(getApplicationContext(), "Can not connect to the database.", Toast.LENGTH_LONG).show();
      }
      finally
      {
         try { if (connection != null) connection.close(); } catch (Exception ignored) { }
      }

      Button b = findViewById(R.id.save);
      b.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The rewarded ad is preferred. If it is not loaded the interstitial is tried, and if
            // neither is ready the press only logs and saves nothing.
            if (rewardedAd.isLoaded()) {
               Activity activityContext = Over.this;
               RewardedAdCallback adCallback = new RewardedAdCallback() {
                  @Override
                  public void onRewardedAdOpened() {
                     // Ad opened.
                  }

                  @Override
                  public void onRewardedAdClosed() {
                     // A new instance is created, loaded with RewardedAdReloadCallback and swapped
                     // into the field, so the next Save press checks the new ad's isLoaded.
                     RewardedAd ra = new RewardedAd(Over.this, "YOUR_REWARDED_AD_UNIT_ID");
                     RewardedAdLoadCallback adLoadCallback = new RewardedAdReloadCallback(Over.this);
                     // Load the rewardedAd with an ad request.
                     ra.loadAd(new AdRequest.Builder().build(), adLoadCallback);
                     rewardedAd = ra;
                     // Ad closed.
                  }

                  @Override
                  public void onUserEarnedReward(RewardItem reward) {
                     // User earned reward.
                     saveScore(Over.this);
                  }

                  @Override
                  public void onRewardedAdFailedToShow(AdError adError) {
                     // Ad failed to display.
                  }
               };
               rewardedAd.show(activityContext, adCallback);
            } else {
               Log.d("TAG", "The rewarded ad is not available.");
               if(interstitialAd.isLoaded())
                  interstitialAd.show();
               else
                  Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
         }});
   }
}
