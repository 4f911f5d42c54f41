/*
 * Checks the statistics bar charts against score rows written straight into the database. Each
 * test logs in, opens StatMenu, inserts rows dated relative to today, then clicks a chart card and
 * reads the y value of each single-entry data set. Expected values are sums or averages of the
 * inserted scores, filtered by quiz type, table, period and user. One test checks that the chart
 * screens close their database connections, and one checks the sample data on PieActivity.
 */
package com.v2.languagelab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class ChartTest extends AppTest {
    /**
     * Today's day, month and year as plain numbers in the default locale. They give the inserted
     * rows the same dd, mm and yyyy fields that the period filters compare.
     */
    private final int day = today("dd"), month = today("MM"), year = today("yyyy");

    private static int today(String field) {
        return Integer.parseInt(new SimpleDateFormat(field, Locale.getDefault()).format(new Date()));
    }

    private StatMenu stats;

    /**
     * Column order is type, table, score, day, month, year, a seventh column that is always zero
     * here, and user.
     */
    private void save(String type, String table, int score, int dd, int mm, int yyyy, String user) {
        db().execSQL("insert into score values (?,?,?,?,?,?,?,?)", new Object[] {type, table, score, dd, mm, yyyy, 0, user});
    }

    /** ann's scores: MCQ on four dates, LISTEN and Speak today, and another user's score. */
    private void saveScores() {
        // Logging in comes first because db() opens V2LL.db read-write without a create flag, and
        // launching Login is what puts the file on disk. The inserted rows are read later, when a
        // chart card is clicked.
        stats = click(logIn("ann"), R.id.Stats);
        save("MCQ", "nouns", 1, day, month, year, "ann");
        // Picks another day of this month (2 if today is the 1st, otherwise 1). The row counts for
        // the month and the year but not for today.
        save("MCQ", "Full_NOUNS", 10, day == 1 ? 2 : 1, month, year, "ann");
        save("MCQ", "adjectives", 100, day, month == 1 ? 2 : 1, year, "ann");
        save("MCQ", "Spelling_Mistakes", 1000, day, month, year - 1, "ann");
        save("LISTEN", "Sentences", 2, day, month, year, "ann");
        save("LISTEN", "nouns", 4, day, month, year, "ann");
        save("Speak", "Common_Words", 9, day, month, year, "ann");
        // bob's 5000 must never appear in ann's charts, which proves the charts filter by the
        // logged-in user.
        save("MCQ", "nouns", 5000, day, month, year, "bob");
    }

    /**
     * Returns one value per data set. Each set must hold exactly one entry whose x equals its
     * index, so the array follows the order of the data sets.
     */
    private static float[] bars(BarActivity bars, int chart) {
        BarData data = ((BarChart) bars.findViewById(chart)).data;
        float[] values = new float[data.dataSets.size()];
        for (int i = 0; i < values.length; i++) {
            BarDataSet set = data.dataSets.get(i);
            assertEquals(1, set.entries.size());
            assertEquals(i, set.entries.get(0).x, 0f);
            values[i] = set.entries.get(0).y;
        }
        return values;
    }

    @Test
    public void allTimeShowsSumsAndAveragesByQuizType() {
        saveScores();
        BarActivity all = click(stats, R.id.All_Time);
        assertEquals("Quizzes attempted.(All time)", text(all, R.id.head));
        // MCQ sums to 1+10+100+1000 = 1111, LISTEN to 2+4 = 6 and Speak to 9. Below, chart1
        // averages them: 1111/4 = 277.75, 6/2 = 3 and 9/1 = 9.
        assertEquals("[1111.0, 6.0, 9.0]", Arrays.toString(bars(all, R.id.chart)));
        assertEquals("[277.75, 3.0, 9.0]", Arrays.toString(bars(all, R.id.chart1)));
        BarDataSet mcq = ((BarChart) all.findViewById(R.id.chart)).data.dataSets.get(0);
        assertEquals("MCQ", mcq.label);
        assertEquals(Color.rgb(46, 204, 113), mcq.colour);
    }

    @Test
    public void periodsFilterByDayMonthAndYear() {
        saveScores();
        float[] mcqSums = {bars(click(stats, R.id.Today_Quiz), R.id.chart)[0],
                bars(click(stats, R.id.Month_Quiz), R.id.chart)[0], bars(click(stats, R.id.Year_Quiz), R.id.chart)[0]};
        // Today gives only nouns' 1. The month adds the other day's 10 for 11, the year adds the
        // other month's 100 for 111, and last year's 1000 is never counted.
        assertEquals("[1.0, 11.0, 111.0]", Arrays.toString(mcqSums));
        assertEquals(0f, bars(click(stats, R.id.Year_Speak), R.id.chart)[0], 0f);
    }

    @Test
    public void categoriesJoinTheirFullTables() {
        saveScores();
        BarActivity mcq = click(stats, R.id.All_Time_MCQ);
        assertEquals("MCQs attempted.(All time)", text(mcq, R.id.head));
        // The MCQ category chart has nine bars. Index 0 is adjectives (100), index 2 is nouns plus
        // Full_NOUNS (1+10 = 11), and index 7 is Spelling_Mistakes (1000). The nouns average is
        // (1+10)/2 = 5.5.
        assertEquals("[100.0, 0.0, 11.0, 0.0, 0.0, 0.0, 0.0, 1000.0, 0.0]", Arrays.toString(bars(mcq, R.id.chart)));
        assertEquals(5.5f, bars(mcq, R.id.chart1)[2], 0f);
        // Today's LISTEN rows are nouns' 4 at index 2 and Sentences' 2 at index 7. ann's MCQ row
        // on nouns is left out because its type differs.
        assertEquals("[0.0, 0.0, 4.0, 0.0, 0.0, 0.0, 0.0, 2.0, 0.0]", Arrays.toString(bars(click(stats, R.id.Today_List), R.id.chart)));
        float[] speak = bars(click(stats, R.id.Month_Speak), R.id.chart);
        // The Speak chart has eight bars, and Common_Words sits at index 6.
        assertEquals("[0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 9.0, 0.0]", Arrays.toString(speak));
    }

    @Test
    public void eachChartClosesItsConnections() throws SQLException {
        // No scores are inserted here; the check only concerns connections. After each card opens,
        // connectionLeftOpen reports whether SQLDroid's shared database outlived the probe, which
        // would mean the screen kept a connection.
        stats = click(logIn("ann"), R.id.Stats);
        for (int card : new int[] {R.id.All_Time, R.id.All_Time_MCQ, R.id.All_Time_List, R.id.All_Time_Speak}) {
            click(stats, card);
            assertFalse(connectionLeftOpen());
        }
    }

    @Test
    public void pieActivityShowsTheSampleChart() {
        // PieActivity is built without an intent, so its chart shows fixed sample data: four
        // entries, the first labelled 2016 with value 508.
        PieChart chart = Robolectric.buildActivity(PieActivity.class).setup().get().findViewById(R.id.chart);
        PieDataSet set = chart.data.dataSet;
        assertEquals("PIE CHART", chart.centerText);
        assertEquals(4, set.entries.size());
        assertEquals("2016", set.entries.get(0).label);
        assertEquals(508f, set.entries.get(0).value, 0f);
        assertEquals(Color.BLACK, (int) set.valueTextColours.get(0));
    }
}
