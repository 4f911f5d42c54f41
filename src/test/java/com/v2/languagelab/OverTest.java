/*
 * Checks Over, the screen that ends a round. It covers the heading and score, a pie of the round's
 * words read from the current table, and saving one score row through either the rewarded ad or
 * the interstitial. round() plays a real nouns quiz to reach Over. reopen() rewrites current and
 * rebuilds Over from the same intent, so the pie can be checked on chosen words.
 */
package com.v2.languagelab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.RadioButton;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OverTest extends AppTest {
    /** Plays a quiz round on nouns: one right answer, then a wrong one with no life. */
    private Over round() {
        QuizActivity quiz = click(click(logIn("ann"), R.id.MCQ), R.id.Noun);
        RadioButton[] options = {quiz.option1, quiz.option2, quiz.option3, quiz.option4};
        options[quiz.correctOption - 1].setChecked(true);
        quiz.confirmButton.performClick();
        // correctOption % 4 picks the option after the correct one, wrapping round. For example, a
        // correct 4 gives index 0, option 1. No life was added, so this wrong answer ends the
        // round.
        options[quiz.correctOption % 4].setChecked(true);
        quiz.confirmButton.performClick();
        return next(quiz);
    }

    private Cursor scores() {
        // Selects the columns in insert order but skips the seventh, which the tests do not check.
        return db().rawQuery("select type, tbl, score, dd, mm, yyyy, user from score", null);
    }

    private static void assertSaved(Cursor row, String type, String table, int score) {
        Date now = new Date();
        assertTrue(row.moveToFirst());
        assertEquals(type, row.getString(0));
        assertEquals(table, row.getString(1));
        assertEquals(score, row.getInt(2));
        assertEquals(Integer.parseInt(new SimpleDateFormat("dd", Locale.getDefault()).format(now)), row.getInt(3));
        assertEquals(Integer.parseInt(new SimpleDateFormat("MM", Locale.getDefault()).format(now)), row.getInt(4));
        assertEquals(Integer.parseInt(new SimpleDateFormat("yyyy", Locale.getDefault()).format(now)), row.getInt(5));
        assertEquals("ann", row.getString(6));
        // Exactly one row must be saved.
        assertEquals(1, row.getCount());
    }

    @Test
    public void showsTheRoundAndSavesTheScoreThroughTheRewardedAd() {
        Over over = round();
        assertEquals("NOUNS", text(over, R.id.head));
        assertEquals("Score : 1", text(over, R.id.score));
        // A round with one right answer gives one item and a single slice of value 1.
        assertEquals(1, over.items.size());
        List<PieEntry> slices = ((PieChart) over.findViewById(R.id.chart)).data.dataSet.entries;
        assertEquals(1, slices.size());
        assertEquals(1f, slices.get(0).value, 0f);

        // Saving writes the row, toasts the congratulation and finishes the screen.
        over.findViewById(R.id.save).performClick();
        try (Cursor row = scores()) {
            assertSaved(row, "MCQ", "nouns", 1);
        }
        assertEquals("Congratulations ann, your score has been saved!", toast());
        assertTrue(over.isFinishing());
    }

    @Test
    public void withoutARewardedAdTheInterstitialSaves() {
        Over over = round();
        // A newly built RewardedAd that nothing has loaded replaces the quiz's ad. Save must then
        // go through the interstitial and still write the same row.
        over.rewardedAd = new RewardedAd(over, "YOUR_REWARDED_AD_UNIT_ID");
        over.findViewById(R.id.save).performClick();
        try (Cursor row = scores()) {
            assertSaved(row, "MCQ", "nouns", 1);
        }
    }

    /** Opens Over again, as the quiz did, on the given words of the round. */
    private Over reopen(Over over, String... words) {
        // Clears current so that only the given words make up the round.
        db().execSQL("delete from current");
        for (String word : words) {
            db().execSQL("insert into current values (?)", new Object[] {word});
        }
        return Robolectric.buildActivity(Over.class, over.getIntent()).setup().get();
    }

    @Test
    public void pieCountsTheWordsOfTheRoundByLength() {
        Over over = reopen(round(), "cat", "ox", "house", "elephants", "cat");
        // items are distinct and sorted, so the repeated "cat" appears once. The pie counts every
        // row, though: cat, ox and cat give 3 under five letters, house gives 1 for five to seven,
        // and elephants gives 1 for more than seven.
        assertEquals(Arrays.asList("cat", "elephants", "house", "ox"), over.items);
        List<PieEntry> slices = ((PieChart) over.findViewById(R.id.chart)).data.dataSet.entries;
        String[] labels = {"Words less than 5 characters long.", "Words between 5 to 7 characters long.", "Words more than 7 characters long."};
        float[] counts = {3, 1, 1};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], slices.get(i).label);
            assertEquals(counts[i], slices.get(i).value, 0f);
        }
    }

    @Test
    public void aRoundWithoutWordsHidesThePie() {
        Over over = reopen(round());
        // With no words, items hold one consolation line and the pie is hidden.
        assertEquals(Arrays.asList("Don't lose hope. Failure is the stepping stone to success."), over.items);
        assertEquals(View.INVISIBLE, over.findViewById(R.id.chart).getVisibility());
    }
}
