/*
 * Shows one user's quiz scores as two bar charts, read from the app's local SQLite database
 * through the SQLDroid JDBC driver. onCreate reads a user name and an integer mode from the
 * launching intent. Modes 0 to 3 put the three quiz types side by side. Modes 4 to 7, 8 to 11 and
 * 12 and above break MCQ, listening and speaking scores down by word category through the three
 * build methods. Within each group of four, the mode picks all time, today, this month or this
 * year, and that choice becomes extra date conditions appended to every query. In every mode chart
 * gets summed scores and chart1 gets averaged ones, while the username and title fields carry
 * state between onCreate and the builders.
 */
package com.v2.languagelab;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BarActivity extends AppCompatActivity {

    /**
     * username comes from the "Username" intent extra and is bound into the user=? placeholder of
     * every query, so it must be set before any builder runs. title is written by whichever period
     * branch or builder matches and is read once by head.setText at the end of onCreate; when
     * nothing matches, such as for a negative mode, it keeps its default null.
     */
    public String username, title;

    /**
     * Configures both charts, then runs one of four branches chosen by pass. The ranges 0–3, 4–7,
     * 8–11 and 12+ do not overlap, so exactly one branch runs for any pass of 0 or more and none
     * runs for a negative one. After the branch, a shared tail sets the heading and starts the
     * animations.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar);

        final BarChart chart = findViewById(R.id.chart);
        final BarChart chart1 = findViewById(R.id.chart1);
        final TextView head = findViewById(R.id.head);

        Intent intent = getIntent();
        username = intent.getStringExtra("Username");
        // A missing extra defaults to 0, which selects the all-time overview of the three quiz
        // types.
        final int pass = intent.getIntExtra("pass", 0);

        // Touch stays enabled for the library's chart gestures. Only the X-axis grid and the
        // right-axis grid are hidden, so the left axis keeps its horizontal lines.
        chart.setTouchEnabled(true);
        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);

        chart1.setTouchEnabled(true);
        // Only chart1 gets an explicit white background; chart keeps the library default.
        chart1.setBackgroundColor(Color.WHITE);
        chart1.getXAxis().setDrawGridLines(false);
        chart1.getAxisRight().setDrawGridLines(false);

        // Overview mode: one bar per quiz type, with sums on chart and averages on chart1. The
        // three types are collected into separate lists so that each becomes its own coloured data
        // set with its own legend entry.
        if (pass>=0 && pass <4){
            ArrayList<BarEntry> mcqScores = new ArrayList<>();
            ArrayList<BarEntry> listenScores = new ArrayList<>();
            ArrayList<BarEntry> speakScores = new ArrayList<>();
            // The three filter fragments start empty, which is the all-time case used when pass is
            // 0. x is the next free bar position and is shared across all three type queries.
            String dd1 = "";
            String mm1 = "";
            String yy1 = "";
            int x = 0;
            // Current day, month and year are formatted as zero-padded digit strings in the
            // default locale. They are compared against the score table's dd, mm and yyyy columns.
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
            String day = dayFormat.format(new Date());
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.getDefault());
            String month = monthFormat.format(new Date());
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
            String year = yearFormat.format(new Date());

            // Full date shown in the heading for every period except all time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String date = dateFormat.format(new Date());

            if (pass==0){
                title = "Quizzes attempted.(All time)";
            }

            // Today filters on day, month and year together, because a day number alone would also
            // match the same day in other months and years.
            if (pass==1){
                dd1 = "and dd=" +day;
                mm1 = "and mm=" +month;
                yy1 = "and yyyy="+year;
                title = "Quizzes attempted today.("+date+")";
            }

            // This month keeps the year condition so that the same month in earlier years is
            // excluded.
            if (pass==2){
                mm1 = "and mm=" +month;
                yy1 = "and yyyy="+year;
                title = "Quizzes attempted this month.("+date+")";
            }

            // This year needs only the year condition.
            if (pass==3){
                yy1 = "and yyyy="+year;
                title = "Quizzes attempted this year.("+date+")";
            }
            // conn is declared outside the try so that the finally block can close it no matter
            // which step fails.
            Connection conn = null;
            try {
                // registers the JDBC driver behind the jdbc:sqldroid: URL
                DriverManager.registerDriver((Driver) Class.forName("org.sqldroid.SQLDroidDriver").newInstance());
                String url;
                // The database is a file named V2LL.db in the app's private files directory,
                // opened through the sqldroid URL scheme.
                url = "jdbc:sqldroid:" + getFilesDir() + "/" + "V2LL" + ".db";
                conn = DriverManager.getConnection(url);
                PreparedStatement stmt;
                String sql,listenSql;
                // Filtering on one type and grouping by type yields at most one row: the summed
                // score for that type within the period, or no row when nothing matches. Every
                // date fragment begins with "and", so empty fragments leave only extra spaces in
                // the SQL.
                sql = "select sum(score) from score where user=? and type=\"MCQ\" "+dd1+" "+mm1+" "+yy1+" group by type";
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, username);
                ResultSet rs = stmt.executeQuery();
                // With the single-type filter this loop runs zero or one time, and each row
                // becomes a bar at position x.
                while (rs.next()) {
                    float score = rs.getFloat(1);
                    BarEntry point = new BarEntry(x, score);
                    mcqScores.add(point);
                    x++;
                }
                // When MCQ returned no row, a zero bar is placed at 0 so that LISTEN still lands
                // at position 1. Example: no MCQ scores, a listening sum of 8 and a speaking sum
                // of 5 give bars (0,0), (1,8) and (2,5).
                if (x==0){
                    BarEntry point = new BarEntry(x, 0);
                    mcqScores.add(point);
                    x++;
                }
                // Same query as above for the LISTEN type, continuing from the current x.
                listenSql = "select sum(score) from score where user=? and type=\"LISTEN\" "+dd1+" "+mm1+" "+yy1+" group by type";
                stmt = conn.prepareStatement(listenSql);
                stmt.setString(1, username);
                ResultSet rs1 = stmt.executeQuery();
                while (rs1.next()) {
                    float score = rs1.getFloat(1);
                    BarEntry point = new BarEntry(x, score);
                    listenScores.add(point);
                    x++;
                }
                // x equals 1 here only when LISTEN added no row. That holds only because the MCQ
                // step always leaves x at exactly 1, so the zero bar fills position 1.
                if (x==1){
                    BarEntry point = new BarEntry(x, 0);
                    listenScores.add(point);
                    x++;
                }
                // The type literals differ in case (MCQ, LISTEN, Speak). Each must match the
                // stored type values exactly as written for its rows to be counted.
                String speak = "select sum(score) from score where user=? and type=\"Speak\" "+dd1+" "+mm1+" "+yy1+" group by type";
                stmt = conn.prepareStatement(speak);
                stmt.setString(1, username);
                ResultSet rs2 = stmt.executeQuery();
                while (rs2.next()) {
                    float score = rs2.getFloat(1);
                    BarEntry point = new BarEntry(x, score);
                    speakScores.add(point);
                    x++;
                }
                // The final placeholder fills position 2; x is not advanced because no further
                // query uses it.
                if (x==2){
                    BarEntry point = new BarEntry(x, 0);
                    speakScores.add(point);
                }
            }catch (SQLException | ClassNotFoundException | IllegalAccessException | InstantiationException ignored) {
                // Any failure, in loading the driver or in a query, shows this toast and keeps
                // whatever bars were added before it. Chart building still goes ahead, so the
                // chart can show fewer than three bars.
                Toast.makeText(BarActivity.this, "Can not connect to the database.", Toast.LENGTH_LONG).show();
            }finally {
                // Closing is attempted even after a failure, and any error during close is
                // dropped.
                try { if (conn != null) conn.close(); } catch (SQLException ignored) { }
            }

            // data stays null if building the data sets throws, and that null is then passed to
            // chart.setData.
            BarData data = null;

            try {
                BarDataSet set1;
                // Each list becomes one data set with a fixed legend label and colour. The same
                // three colours are used in the same order for chart1 below, so a type keeps its
                // colour across both charts.
                set1 = new BarDataSet(mcqScores, "MCQ");
                set1.setColor(Color.rgb(46, 204, 113));

                BarDataSet set2;
                set2 = new BarDataSet(listenScores, "Listen");
                set2.setColor(Color.rgb(231, 76, 60));

                BarDataSet set3;
                set3 = new BarDataSet(speakScores, "Speak");
                set3.setColor(Color.rgb(52, 152, 219));

                // Data sets are added in query order, so the bar at position n belongs to the n-th
                // set and the legend follows that order.
                ArrayList dataSets = new ArrayList<>();
                dataSets.add(set1);
                dataSets.add(set2);
                dataSets.add(set3);
                data = new BarData(dataSets);
                data.setValueTextSize(10f);
                // This value is passed as the bar width in x-axis units. With bars one unit apart,
                // 0.6 of empty space is left between neighbours.
                float groupSpace = 0.40f;
                data.setBarWidth(groupSpace);
            }catch (Exception ignored){
                Toast.makeText(BarActivity.this,"Encountered an unidentified error.", Toast.LENGTH_LONG).show();
            }
            // chart receives the summed scores.
            chart.setData(data);

            // Second pass for chart1, using averages instead of sums. It uses fresh lists,
            // fragments and counter y so nothing from the first pass carries over.
            ArrayList<BarEntry> mcq = new ArrayList<>();
            ArrayList<BarEntry> listen = new ArrayList<>();
            ArrayList<BarEntry> speak = new ArrayList<>();
            String dd2 = "";
            String mm2 = "";
            String yy2 = "";
            int y = 0;
            // The date parts are formatted again rather than reused, so both passes see the same
            // values unless the date rolls over between them.
            SimpleDateFormat dayFormat2 = new SimpleDateFormat("dd", Locale.getDefault());
            String dd = dayFormat2.format(new Date());
            SimpleDateFormat monthFormat2 = new SimpleDateFormat("MM", Locale.getDefault());
            String mm = monthFormat2.format(new Date());
            SimpleDateFormat yearFormat2 = new SimpleDateFormat("yyyy", Locale.getDefault());
            String yy = yearFormat2.format(new Date());

            // Same period rules as the first pass. title was already set there, so only the
            // filters are rebuilt.
            if (pass==1){
                dd2 = "and dd=" +dd;
                mm2 = "and mm=" +mm;
                yy2 = "and yyyy="+yy;
            }

            if (pass==2){
                mm2 = "and mm=" +mm;
                yy2 = "and yyyy="+yy;
            }

            if (pass==3){
                yy2 = "and yyyy="+yy;
            }
            // conn is reset so that the finally below closes only the connection opened in this
            // second try.
            conn = null;
            try {
                // The driver is created reflectively again, which can throw the three reflection
                // exceptions handled by the shared database toast below.
                DriverManager.registerDriver((Driver) Class.forName("org.sqldroid.SQLDroidDriver").newInstance());
                String url;
                url = "jdbc:sqldroid:" + getFilesDir() + "/" + "V2LL" + ".db";
                conn = DriverManager.getConnection(url);
                PreparedStatement stmt;
                String Mcq;
                // Averages the matching scores of one type. As with the sums, the single-type
                // filter gives at most one row.
                Mcq = "select avg(score) from score where user=? and type=\"MCQ\" "+dd2+" "+mm2+" "+yy2+" group by type";
                stmt = conn.prepareStatement(Mcq);
                stmt.setString(1, username);
                ResultSet Mcqrs = stmt.executeQuery();
                while (Mcqrs.next()) {
                    float score = Mcqrs.getFloat(1);
                    BarEntry point = new BarEntry(y, score);
                    mcq.add(point);
                    y++;
                }
                // The placeholders follow the same scheme as the sums, keeping MCQ, LISTEN and
                // Speak at positions 0, 1 and 2 even when a type has no rows.
                if (y==0){
                    BarEntry point = new BarEntry(y, 0);
                    mcq.add(point);
                    y++;
                }
                String listenquiz = "select avg(score) from score where user=? and type=\"LISTEN\" "+dd2+" "+mm2+" "+yy2+" group by type";
                stmt = conn.prepareStatement(listenquiz);
                stmt.setString(1, username);
                ResultSet Listenrs = stmt.executeQuery();
                while (Listenrs.next()) {
                    float score = Listenrs.getFloat(1);
                    BarEntry point = new BarEntry(y, score);
                    listen.add(point);
                    y++;
                }
                // Reached with y equal to 1 only when LISTEN had no row in the period.
                if (y==1){
                    BarEntry point = new BarEntry(y, 0);
                    listen.add(point);
                    y++;
                }
                String speakquiz = "select avg(score) from score where user=? and type=\"Speak\" "+dd2+" "+mm2+" "+yy2+" group by type";
                stmt = conn.prepareStatement(speakquiz);
                stmt.setString(1, username);
                ResultSet Speakrs = stmt.executeQuery();
                while (Speakrs.next()) {
                    float score = Speakrs.getFloat(1);
                    BarEntry point = new BarEntry(y, score);
                    speak.add(point);
                    y++;
                }
                // Final placeholder at position 2; y is not advanced because nothing follows.
                if (y==2){
                    BarEntry point = new BarEntry(y, 0);
                    speak.add(point);
                }
            }catch (SQLException | ClassNotFoundException | IllegalAccessException | InstantiationException ignored) {
                // A failure here affects only chart1's lists; chart has already been given its
                // data.
                Toast.makeText(BarActivity.this, "Can not connect to the database.", Toast.LENGTH_LONG).show();
            }finally {
                try { if (conn != null) conn.close(); } catch (SQLException ignored) { }
            }

            BarData dat;
            dat = null;

            try {
                BarDataSet set1;
                set1 = new BarDataSet(mcq, "MCQ");
                set1.setColor(Color.rgb(46, 204, 113));

                BarDataSet set2;
                set2 = new BarDataSet(listen, "Listen");
                set2.setColor(Color.rgb(231, 76, 60));

                BarDataSet set3;
                set3 = new BarDataSet(speak, "Speak");
                set3.setColor(Color.rgb(52, 152, 219));

                ArrayList dataSets = new ArrayList<>();
                dataSets.add(set1);
                dataSets.add(set2);
                dataSets.add(set3);
                // dat stays null if assembly throws, and chart1 then receives null.
                dat = new BarData(dataSets);
                dat.setValueTextSize(10f);
                float groupSpace = 0.40f;
                dat.setBarWidth(groupSpace);
            }catch (Exception ignored){
                Toast.makeText(BarActivity.this,"Encountered an unidentified error.", Toast.LENGTH_LONG).show();
            }
            // chart1 receives the averages.
            chart1.setData(dat);
        }

        // MCQ breakdown for modes 4 to 7. chart1 is built first with averages, then chart with
        // sums; both calls assign the same title.
        if (pass>3 && pass<8){
            chart1.setData(buildMcqChart(pass,1));
            chart.setData(buildMcqChart(pass,0));
        }

        // Listening breakdown for modes 8 to 11, built in the same average-then-sum order.
        if (pass>7 && pass<12){
            chart1.setData(buildListenChart(pass,1));
            chart.setData(buildListenChart(pass,0));
        }

        // Speaking breakdown for 12 and above. Values past 15 match no period inside
        // buildSpeakChart, so its queries get no date filter and title is left unchanged.
        if (pass>11){
            chart1.setData(buildSpeakChart(pass,1));
            chart.setData(buildSpeakChart(pass,0));
        }

        // Runs after the branch because the branches and builders are what set title; when pass is
        // negative no branch runs and title is still null here.
        head.setText(title);
        // Both charts animate their bars along Y over 1800 ms, and their description text is
        // emptied.
        chart1.animateY(1800);
        chart1.getDescription().setText("");
        chart.animateY(1800);
        chart.getDescription().setText("");
    }

    /**
     * Builds the MCQ breakdown by word category for options 4 to 7. avgSum 0 selects sums and 1
     * selects averages. It runs nine aggregate queries on one connection, each producing exactly
     * one bar, and returns them as nine data sets, or null if assembly throws. It also sets the
     * title field as a side effect, so onCreate must read title only after calling it.
     */
    public final BarData buildMcqChart(int option, int avgSum){
        // op is spliced into the SQL as the aggregate function name: sum for avgSum 0, avg for
        // avgSum 1.
        String op = "";
        if (avgSum==0){
            op="sum";
        }
        if (avgSum==1){
            op="avg";
        }
        ArrayList<BarEntry> adjectives = new ArrayList<>();
        ArrayList<BarEntry> adverbs = new ArrayList<>();
        ArrayList<BarEntry> nouns = new ArrayList<>();
        ArrayList<BarEntry> prepositions = new ArrayList<>();
        ArrayList<BarEntry> pronouns = new ArrayList<>();
        ArrayList<BarEntry> verbs = new ArrayList<>();
        ArrayList<BarEntry> common = new ArrayList<>();
        ArrayList<BarEntry> spelling = new ArrayList<>();
        ArrayList<BarEntry> dictionary = new ArrayList<>();

        // x is advanced once per query, so the nine categories occupy positions 0 through 8.
        int x = 0;
        String dd1 = "";
        String mm1 = "";
        String yy1 = "";

        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        String day = dayFormat.format(new Date());
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.getDefault());
        String month = monthFormat.format(new Date());
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        String year = yearFormat.format(new Date());

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = dateFormat.format(new Date());

        // option selects the period exactly as pass does in onCreate, offset by 4: all time,
        // today, this month, this year.
        if (option==4){
            title = "MCQs attempted.(All time)";
        }

        if (option==5){
            dd1 = "and dd=" +day;
            mm1 = "and mm=" +month;
            yy1 = "and yyyy="+year;
            title = "MCQs attempted today.("+date+")";
        }

        if (option==6){
            mm1 = "and mm=" +month;
            yy1 = "and yyyy="+year;
            title = "MCQs attempted this month.("+date+")";
        }

        if (option==7){
            yy1 = "and yyyy="+year;
            title = "MCQs attempted this year.("+date+")";
        }

        Connection conn = null;
        try {
            DriverManager.registerDriver((Driver) Class.forName("org.sqldroid.SQLDroidDriver").newInstance());
            String url;
            url = "jdbc:sqldroid:" + getFilesDir() + "/" + "V2LL" + ".db";
            conn = DriverManager.getConnection(url);
            PreparedStatement stmt;


            // Without GROUP BY, an aggregate query always returns exactly one row. IFNULL turns
            // the null that sum or avg gives over no matching rows into 0, so every category gets
            // a bar even when it has no scores. Each word class matches two tbl values: a
            // lower-case name and a Full_ prefixed one.
            String adj = "select IFNULL("+op+"(score),0) from score where user=? and type =\"MCQ\" and (tbl=\"adjectives\" or tbl=\"Full_Adjectives\") "+dd1+" "+mm1+" "+yy1;
            stmt = conn.prepareStatement(adj);
            stmt.setString(1, username);
            ResultSet adj_rs = stmt.executeQuery();
            // Runs exactly once, moving x to the next category position.
            while (adj_rs.next()) {
                float score = adj_rs.getFloat(1);
                BarEntry point = new BarEntry(x, score);
                adjectives.add(point);
                x++;
            }
            String adv = "select IFNULL("+op+"(score),0) from score where user=? and type =\"MCQ\" and (tbl=\"adverbs\" or tbl=\"Full_Adverbs\") "+dd1+" "+mm1+" "+yy1;
            stmt = conn.prepareStatement(adv);
            stmt.setString(1, username);
            ResultSet adv_rs = stmt.executeQuery();
            while (adv_rs.next()) {
                float score = adv_rs.getFloat(1);
                BarEntry point = new BarEntry(x, score);
                adverbs.add(point);
                x++;
            }

            // The Full_ variant is matched as Full_NOUNS in upper case, unlike the other word
            // classes.
            String noun = "select IFNULL("+op+"(score),0) from score where user=? and type =\"MCQ\" and (tbl=\"nouns\" or tbl=\"Full_NOUNS\") "+dd1+" "+mm1+" "+yy1;
            stmt = conn.prepareStatement(noun);
            stmt.setString(1, username);
            ResultSet noun_rs = stmt.executeQuery();
            while (noun_rs.next()){
                float score = noun_rs.getFloat(1);
                BarEntry point = new BarEntry(x,score);
                nouns.add(point);
                x++;
            }

            String pr = "select IFNULL("+op+"(score),0) from score where user=? and type =\"MCQ\" and (tbl=\"prepositions\" or tbl=\"Full_Prepositions\") "+dd1+" "+mm1+" "+yy1;
            stmt = conn.prepareStatement(pr);
            stmt.setString(1, username);
            ResultSet pr_rs = stmt.executeQuery();
            while (pr_rs.next()){
                float score = pr_rs.getFloat(1);
                BarEntry point = new BarEntry(x,score);
                prepositions.add(point);
                x++;
            }

            String pro = "select IFNULL("+op+"(score),0) from score where user=? and type =\"MCQ\" and (tbl=\"pronouns\" or tbl=\"Full_Pronouns\") "+dd1+" "+mm1+" "+yy1;
            stmt = conn.prepareStatement(pro);
            stmt.setString(1, username);
            ResultSet pro_rs = stmt.executeQuery();
            while (pro_rs.next()){
                float score = pro_rs.getFloat(1);
                BarEntry point = new BarEntry(x,score);
                pronouns.add(point);
                x++;
            }

            String vb = "select IFNULL("+op+"(score),0) from score where user=? and type =\"MCQ\" and (tbl=\"verbs\" or tbl=\"Full_Verbs\") "+dd1+" "+mm1+" "+yy1;
            stmt = conn.prepareStatement(vb);
            stmt.setString(1, username);
            ResultSet vb_rs = stmt.executeQuery();
            while (vb_rs.next()){
                float score = vb_rs.getFloat(1);
                BarEntry point = new BarEntry(x,score);
                verbs.add(point);
                x++;
            }

            // The last three categories match tbl by substring with LIKE instead of by exact name,
            // so any table whose name contains the word is counted. SQLite's LIKE ignores ASCII
            // case.
            String common_words = "select IFNULL("+op+"(score),0) from score where user=? and type =\"MCQ\" and tbl like '%common%' " + dd1 + " " + mm1 + " " + yy1;
            stmt = conn.prepareStatement(common_words);
            stmt.setString(1, username);
            ResultSet common_rsr = stmt.executeQuery();
            while (common_rsr.next()){
                float score = common_rsr.getFloat(1);
                BarEntry point = new BarEntry(x,score);
                common.add(point);
                x++;
            }

            // The date fragments follow the closing quote without a separating space. SQL still
            // reads the quote as the end of the string token, so the conditions apply as usual.
            String spelling1 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"MCQ\" and tbl like '%spelling%'" + dd1 + " " + mm1 + " " + yy1;
            stmt = conn.prepareStatement(spelling1);
            stmt.setString(1, username);
            ResultSet spelling1rs = stmt.executeQuery();
            while (spelling1rs.next()){
                float score = spelling1rs.getFloat(1);
                BarEntry point = new BarEntry(x,score);
                spelling.add(point);
                x++;
            }
            String dictionary_words = "select IFNULL("+op+"(score),0) from score where user=? and type =\"MCQ\" and tbl like '%dictionary%'" + dd1 + " " + mm1 + " " + yy1;
            stmt = conn.prepareStatement(dictionary_words);
            stmt.setString(1, username);
            ResultSet dictionary_rsr = stmt.executeQuery();
            while (dictionary_rsr.next()){
                float score = dictionary_rsr.getFloat(1);
                BarEntry point = new BarEntry(x,score);
                dictionary.add(point);
                x++;
            }
        }catch (SQLException | ClassNotFoundException | IllegalAccessException | InstantiationException ignored){
            Toast.makeText(this, "Can not connect to the database.",Toast.LENGTH_LONG).show();
        }finally {
            try { if (conn != null) conn.close(); } catch (SQLException ignored) { }
        }

        BarData data = null;
        try {
            // Three colours cycle across the nine sets, so colour alone does not identify a
            // category; the legend labels do.
            BarDataSet set1;
            set1 = new BarDataSet(adjectives,"Adjectives");
            set1.setColor(Color.rgb(46, 204, 113));

            BarDataSet set2;
            set2 = new BarDataSet(adverbs,"Adverbs");
            set2.setColor(Color.rgb(231, 76, 60));

            BarDataSet set3;
            set3 = new BarDataSet(nouns,"Nouns");
            set3.setColor(Color.rgb(52, 152, 219));

            BarDataSet set4;
            set4 = new BarDataSet(prepositions,"Prepositions");
            set4.setColor(Color.rgb(46, 204, 113));

            BarDataSet set5;
            set5 = new BarDataSet(pronouns,"Pronouns");
            set5.setColor(Color.rgb(231, 76, 60));

            BarDataSet set6;
            set6 = new BarDataSet(verbs,"Verbs");
            set6.setColor(Color.rgb(52, 152, 219));

            BarDataSet set7;
            set7 = new BarDataSet(common,"Common Words");
            set7.setColor(Color.rgb(46, 204, 113));

            BarDataSet set8;
            set8 = new BarDataSet(spelling,"Spelling");
            set8.setColor(Color.rgb(52, 152, 219));

            BarDataSet set9;
            set9 = new BarDataSet(dictionary,"Dictionary");
            set9.setColor(Color.rgb(231, 76, 60));

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);
            dataSets.add(set4);
            dataSets.add(set5);
            dataSets.add(set6);
            dataSets.add(set7);
            dataSets.add(set8);
            dataSets.add(set9);

            // Set order matches query order, so the bar at position n belongs to the n-th label.
            data = new BarData(dataSets);
            data.setValueTextSize(10f);
            float groupSpace = 0.40f;
            data.setBarWidth(groupSpace);
        }catch (Exception ignored){
            Toast.makeText(this,"Encountered an unidentified error.", Toast.LENGTH_LONG).show();
        }
        // Returns null only when building the data sets threw; database failures still produce
        // data sets, possibly with empty lists.
        return data;
    }

    /**
     * Same structure as buildMcqChart, but for LISTEN rows and options 8 to 11. Nine single-row
     * aggregate queries are placed at positions 0 to 8 using y and returned as nine data sets, or
     * null if assembly throws. It also sets title as a side effect.
     */
    public final BarData buildListenChart(int option, int avgSum){
        String op = "";
        if (avgSum==0){
            op="sum";
        }
        if (avgSum==1){
            op="avg";
        }
        ArrayList<BarEntry> adjectives = new ArrayList<>();
        ArrayList<BarEntry> adverbs = new ArrayList<>();
        ArrayList<BarEntry> nouns = new ArrayList<>();
        ArrayList<BarEntry> prepositions = new ArrayList<>();
        ArrayList<BarEntry> pronouns = new ArrayList<>();
        ArrayList<BarEntry> verbs = new ArrayList<>();
        ArrayList<BarEntry> common = new ArrayList<>();
        ArrayList<BarEntry> spelling = new ArrayList<>();
        ArrayList<BarEntry> dictionary = new ArrayList<>();

        // y plays the role of x in the MCQ builder, one position per query.
        int y = 0;
        String dd2 = "";
        String mm2 = "";
        String yy2 = "";

        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        String day = dayFormat.format(new Date());
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.getDefault());
        String month = monthFormat.format(new Date());
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        String year = yearFormat.format(new Date());

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = dateFormat.format(new Date());

        // Options 8 to 11 map in the same order to all time, today, this month and this year.
        if (option==8){
            title = "Listening quizzes attempted.(All time)";
        }

        if (option==9){
            dd2 = "and dd=" +day;
            mm2 = "and mm=" +month;
            yy2 = "and yyyy="+year;
            title = "Listening quizzes attempted today.("+date+")";
        }

        if (option==10){
            mm2 = "and mm=" +month;
            yy2 = "and yyyy="+year;
            title = "Listening quizzes attempted this month.("+date+")";
        }

        if (option==11){
            yy2 = "and yyyy="+year;
            title = "Listening quizzes attempted this year.("+date+")";
        }

        // conn1 is declared before the try so that the finally block can close it after any
        // failure.
        Connection conn1 = null;
        try {
            DriverManager.registerDriver((Driver) Class.forName("org.sqldroid.SQLDroidDriver").newInstance());
            String url1;
            url1 = "jdbc:sqldroid:" + getFilesDir() + "/" + "V2LL" + ".db";
            conn1 = DriverManager.getConnection(url1);
            PreparedStatement stmt1;

            // Same one-row IFNULL aggregate as the MCQ version, filtered to type LISTEN.
            String adj1 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"LISTEN\" and (tbl=\"adjectives\" or tbl=\"Full_Adjectives\") "+dd2+" "+mm2+" "+yy2;
            stmt1 = conn1.prepareStatement(adj1);
            stmt1.setString(1, username);
            ResultSet adj_rs1 = stmt1.executeQuery();
            while (adj_rs1.next()) {
                float score = adj_rs1.getFloat(1);
                BarEntry point = new BarEntry(y, score);
                adjectives.add(point);
                y++;
            }
            String adv1 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"LISTEN\" and (tbl=\"adverbs\" or tbl=\"Full_Adverbs\") "+dd2+" "+mm2+" "+yy2;
            stmt1 = conn1.prepareStatement(adv1);
            stmt1.setString(1, username);
            ResultSet adv_rs1 = stmt1.executeQuery();
            while (adv_rs1.next()) {
                float score = adv_rs1.getFloat(1);
                BarEntry point = new BarEntry(y, score);
                adverbs.add(point);
                y++;
            }
            String noun1 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"LISTEN\" and (tbl=\"nouns\" or tbl=\"Full_NOUNS\") "+dd2+" "+mm2+" "+yy2;
            stmt1 = conn1.prepareStatement(noun1);
            stmt1.setString(1, username);
            ResultSet noun_rs1 = stmt1.executeQuery();
            while (noun_rs1.next()){
                float score = noun_rs1.getFloat(1);
                BarEntry point = new BarEntry(y,score);
                nouns.add(point);
                y++;
            }
            String pr1 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"LISTEN\" and (tbl=\"prepositions\" or tbl=\"Full_Prepositions\") "+dd2+" "+mm2+" "+yy2;
            stmt1 = conn1.prepareStatement(pr1);
            stmt1.setString(1, username);
            ResultSet pr_rs1 = stmt1.executeQuery();
            while (pr_rs1.next()){
                float score = pr_rs1.getFloat(1);
                BarEntry point = new BarEntry(y,score);
                prepositions.add(point);
                y++;
            }
            String pro1 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"LISTEN\" and (tbl=\"pronouns\" or tbl=\"Full_Pronouns\") "+dd2+" "+mm2+" "+yy2;
            stmt1 = conn1.prepareStatement(pro1);
            stmt1.setString(1, username);
            ResultSet pro_rs1 = stmt1.executeQuery();
            while (pro_rs1.next()){
                float score = pro_rs1.getFloat(1);
                BarEntry point = new BarEntry(y,score);
                pronouns.add(point);
                y++;
            }
            String vb1 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"LISTEN\" and (tbl=\"verbs\" or tbl=\"Full_Verbs\") "+dd2+" "+mm2+" "+yy2;
            stmt1 = conn1.prepareStatement(vb1);
            stmt1.setString(1, username);
            ResultSet vb_rs1 = stmt1.executeQuery();
            while (vb_rs1.next()){
                float score = vb_rs1.getFloat(1);
                BarEntry point = new BarEntry(y,score);
                verbs.add(point);
                y++;
            }

            // Substring match as in the MCQ builder, so every table name containing "common"
            // counts.
            String common_words = "select IFNULL("+op+"(score),0) from score where user=? and type =\"LISTEN\" and tbl like '%common%' "+dd2+" "+mm2+" "+yy2;
            stmt1 = conn1.prepareStatement(common_words);
            stmt1.setString(1, username);
            ResultSet common_rsr = stmt1.executeQuery();
            while (common_rsr.next()){
                float score = common_rsr.getFloat(1);
                BarEntry point = new BarEntry(y,score);
                common.add(point);
                y++;
            }

            // The eighth listening category matches tbl values containing "sentences". It is
            // collected into the list named spelling and labelled Sentences below.
            String spelling1 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"LISTEN\" and tbl like '%sentences%'"+dd2+" "+mm2+" "+yy2;
            stmt1 = conn1.prepareStatement(spelling1);
            stmt1.setString(1, username);
            ResultSet spelling1rs = stmt1.executeQuery();
            while (spelling1rs.next()){
                float score = spelling1rs.getFloat(1);
                BarEntry point = new BarEntry(y,score);
                spelling.add(point);
                y++;
            }
            String dictionary_words = "select IFNULL("+op+"(score),0) from score where user=? and type =\"LISTEN\" and tbl like '%dictionary%'" + dd2 + " " + mm2 + " " + yy2;
            stmt1 = conn1.prepareStatement(dictionary_words);
            stmt1.setString(1, username);
            ResultSet dictionary_rsr = stmt1.executeQuery();
            while (dictionary_rsr.next()){
                float score = dictionary_rsr.getFloat(1);
                BarEntry point = new BarEntry(y,score);
                dictionary.add(point);
                y++;
            }
        }catch (SQLException | ClassNotFoundException | IllegalAccessException | InstantiationException ignored){
            // On failure, the lists not yet reached stay empty and still become data sets below.
            Toast.makeText(this, "Can not connect to the database.",Toast.LENGTH_LONG).show();
        }finally {
            try { if (conn1 != null) conn1.close(); } catch (SQLException ignored) { }
        }
        BarData dat1 = null;
        try{
            BarDataSet set1;
            set1 = new BarDataSet(adjectives,"Adjectives");
            set1.setColor(Color.rgb(46, 204, 113));

            BarDataSet set2;
            set2 = new BarDataSet(adverbs,"Adverbs");
            set2.setColor(Color.rgb(231, 76, 60));

            BarDataSet set3;
            set3 = new BarDataSet(nouns,"Nouns");
            set3.setColor(Color.rgb(52, 152, 219));

            BarDataSet set4;
            set4 = new BarDataSet(prepositions,"Prepositions");
            set4.setColor(Color.rgb(46, 204, 113));

            BarDataSet set5;
            set5 = new BarDataSet(pronouns,"Pronouns");
            set5.setColor(Color.rgb(231, 76, 60));

            BarDataSet set6;
            set6 = new BarDataSet(verbs,"Verbs");
            set6.setColor(Color.rgb(52, 152, 219));

            BarDataSet set7;
            set7 = new BarDataSet(common,"Common Words");
            set7.setColor(Color.rgb(46, 204, 113));

            BarDataSet set8;
            // The Sentences label matches the substring query above, even though the list is named
            // spelling.
            set8 = new BarDataSet(spelling,"Sentences");
            set8.setColor(Color.rgb(52, 152, 219));

            BarDataSet set9;
            set9 = new BarDataSet(dictionary,"Dictionary");
            set9.setColor(Color.rgb(231, 76, 60));

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);
            dataSets.add(set4);
            dataSets.add(set5);
            dataSets.add(set6);
            dataSets.add(set7);
            dataSets.add(set8);
            dataSets.add(set9);

            // Nine sets in query order, the same positions as the MCQ breakdown except that the
            // eighth is Sentences.
            dat1 = new BarData(dataSets);
            dat1.setValueTextSize(10f);
            float groupSpace = 0.40f;
            dat1.setBarWidth(groupSpace);
        }catch (Exception ignored){
            Toast.makeText(this,"Encountered an unidentified error.", Toast.LENGTH_LONG).show();
        }
        // Null only when assembly threw.
        return dat1;
    }

    /**
     * Same pattern for Speak rows and options 12 to 15, but with eight categories and no
     * dictionary query, so the bars sit at positions 0 to 7 using z. It returns eight data sets or
     * null if assembly throws, and sets title as a side effect.
     */
    public final BarData buildSpeakChart(int option, int avgSum){
        String op = "";
        if (avgSum==0){
            op="sum";
        }
        if (avgSum==1){
            op="avg";
        }
        ArrayList<BarEntry> adjectives = new ArrayList<>();
        ArrayList<BarEntry> adverbs = new ArrayList<>();
        ArrayList<BarEntry> nouns = new ArrayList<>();
        ArrayList<BarEntry> prepositions = new ArrayList<>();
        ArrayList<BarEntry> pronouns1 = new ArrayList<>();
        ArrayList<BarEntry> verbs1 = new ArrayList<>();
        ArrayList<BarEntry> common = new ArrayList<>();
        ArrayList<BarEntry> spelling = new ArrayList<>();

        // z is the shared bar position, advanced once per query.
        int z = 0;
        String dd3 = "";
        String mm3 = "";
        String yy3 = "";

        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        String day = dayFormat.format(new Date());
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.getDefault());
        String month = monthFormat.format(new Date());
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        String year = yearFormat.format(new Date());

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
        String date = dateFormat.format(new Date());

        // Any option outside 12 to 15 leaves all three fragments empty and title unchanged, so the
        // queries then cover all time.
        if (option==12){
            title = "Speaking quizzes attended.(All time)";
        }

        if (option==13){
            dd3 = "and dd=" +day;
            mm3 = "and mm=" +month;
            yy3 = "and yyyy="+year;
            title = "Speaking quizzes attended today.("+date+")";
        }

        if (option==14){
            mm3 = "and mm=" +month;
            yy3 = "and yyyy="+year;
            title = "Speaking quizzes attended this month.("+date+")";
        }

        if (option==15){
            yy3 = "and yyyy="+year;
            title = "Speaking quizzes attended this year.("+date+")";
        }

        // conn2 is declared before the try so that the finally block can close it.
        Connection conn2 = null;
        try {
            DriverManager.registerDriver((Driver) Class.forName("org.sqldroid.SQLDroidDriver").newInstance());
            String url2;
            url2 = "jdbc:sqldroid:" + getFilesDir() + "/" + "V2LL" + ".db";
            conn2 = DriverManager.getConnection(url2);
            PreparedStatement stmt2;


            // Uses the mixed-case Speak type literal, matching the overview query in onCreate.
            String adj2 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"Speak\" and (tbl=\"adjectives\" or tbl=\"Full_Adjectives\") "+dd3+" "+mm3+" "+yy3;
            stmt2 = conn2.prepareStatement(adj2);
            stmt2.setString(1, username);
            ResultSet adj_rs2 = stmt2.executeQuery();
            while (adj_rs2.next()) {
                float score = adj_rs2.getFloat(1);
                BarEntry point = new BarEntry(z, score);
                adjectives.add(point);
                z++;
            }
            String adv2 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"Speak\" and (tbl=\"adverbs\" or tbl=\"Full_Adverbs\") "+dd3+" "+mm3+" "+yy3;
            stmt2 = conn2.prepareStatement(adv2);
            stmt2.setString(1, username);
            ResultSet adv_rs2 = stmt2.executeQuery();
            while (adv_rs2.next()) {
                float score = adv_rs2.getFloat(1);
                BarEntry point = new BarEntry(z, score);
                adverbs.add(point);
                z++;
            }
            String noun2 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"Speak\" and (tbl=\"nouns\" or tbl=\"Full_NOUNS\") "+dd3+" "+mm3+" "+yy3;
            stmt2 = conn2.prepareStatement(noun2);
            stmt2.setString(1, username);
            ResultSet noun_rs2 = stmt2.executeQuery();
            while (noun_rs2.next()){
                float score = noun_rs2.getFloat(1);
                BarEntry point = new BarEntry(z,score);
                nouns.add(point);
                z++;
            }
            String pr2 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"Speak\" and (tbl=\"prepositions\" or tbl=\"Full_Prepositions\") "+dd3+" "+mm3+" "+yy3;
            stmt2 = conn2.prepareStatement(pr2);
            stmt2.setString(1, username);
            ResultSet pr_rs2 = stmt2.executeQuery();
            while (pr_rs2.next()){
                float score = pr_rs2.getFloat(1);
                BarEntry point = new BarEntry(z,score);
                prepositions.add(point);
                z++;
            }
            String pro2 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"Speak\" and (tbl=\"pronouns\" or tbl=\"Full_Pronouns\") "+dd3+" "+mm3+" "+yy3;
            stmt2 = conn2.prepareStatement(pro2);
            stmt2.setString(1, username);
            ResultSet pro_rs2 = stmt2.executeQuery();
            while (pro_rs2.next()){
                float score = pro_rs2.getFloat(1);
                BarEntry point = new BarEntry(z,score);
                pronouns1.add(point);
                z++;
            }
            String vb2 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"Speak\" and (tbl=\"verbs\" or tbl=\"Full_Verbs\") "+dd3+" "+mm3+" "+yy3;
            stmt2 = conn2.prepareStatement(vb2);
            stmt2.setString(1, username);
            ResultSet vb_rs2 = stmt2.executeQuery();
            while (vb_rs2.next()){
                float score = vb_rs2.getFloat(1);
                BarEntry point = new BarEntry(z,score);
                verbs1.add(point);
                z++;
            }

            String common_words = "select IFNULL("+op+"(score),0) from score where user=? and type =\"Speak\" and tbl like '%common%' " + dd3 + " " + mm3 + " " + yy3;
            stmt2 = conn2.prepareStatement(common_words);
            stmt2.setString(1, username);
            ResultSet common_rsr = stmt2.executeQuery();
            while (common_rsr.next()){
                float score = common_rsr.getFloat(1);
                BarEntry point = new BarEntry(z,score);
                common.add(point);
                z++;
            }

            // As in the listening chart, the eighth category matches "sentences" and is stored in
            // the list named spelling.
            String spelling1 = "select IFNULL("+op+"(score),0) from score where user=? and type =\"Speak\" and tbl like '%sentences%'" + dd3 + " " + mm3 + " " + yy3;
            stmt2 = conn2.prepareStatement(spelling1);
            stmt2.setString(1, username);
            ResultSet spelling1rs = stmt2.executeQuery();
            while (spelling1rs.next()){
                float score = spelling1rs.getFloat(1);
                BarEntry point = new BarEntry(z,score);
                spelling.add(point);
                z++;
            }
        }catch (SQLException | ClassNotFoundException | IllegalAccessException | InstantiationException ignored){
            // A failure leaves the later lists empty; they are still turned into data sets.
            Toast.makeText(this, "Can not connect to the database.",Toast.LENGTH_LONG).show();
        }finally {
            try { if (conn2 != null) conn2.close(); } catch (SQLException ignored) { }
        }
        BarData dat2 = null;
        try{
            BarDataSet set1;
            set1 = new BarDataSet(adjectives,"Adjectives");
            set1.setColor(Color.rgb(46, 204, 113));

            BarDataSet set2;
            set2 = new BarDataSet(adverbs,"Adverbs");
            set2.setColor(Color.rgb(231, 76, 60));

            BarDataSet set3;
            set3 = new BarDataSet(nouns,"Nouns");
            set3.setColor(Color.rgb(52, 152, 219));

            BarDataSet set4;
            set4 = new BarDataSet(prepositions,"Prepositions");
            set4.setColor(Color.rgb(46, 204, 113));

            BarDataSet set5;
            set5 = new BarDataSet(pronouns1,"Pronouns");
            set5.setColor(Color.rgb(231, 76, 60));

            BarDataSet set6;
            set6 = new BarDataSet(verbs1,"Verbs");
            set6.setColor(Color.rgb(52, 152, 219));

            BarDataSet set7;
            set7 = new BarDataSet(common,"Common Words");
            set7.setColor(Color.rgb(46, 204, 113));

            BarDataSet set8;
            set8 = new BarDataSet(spelling,"Sentences");
            set8.setColor(Color.rgb(52, 152, 219));

            // Eight data sets, one per query, in query order.
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);
            dataSets.add(set4);
            dataSets.add(set5);
            dataSets.add(set6);
            dataSets.add(set7);
            dataSets.add(set8);

            dat2 = new BarData(dataSets);
            dat2.setValueTextSize(10f);
            float groupSpace = 0.40f;
            dat2.setBarWidth(groupSpace);
        }catch (Exception ignored){
            Toast.makeText(this,"Encountered an unidentified error.", Toast.LENGTH_LONG).show();
        }
        // Null only when building the data sets threw.
        return dat2;
    }
}
