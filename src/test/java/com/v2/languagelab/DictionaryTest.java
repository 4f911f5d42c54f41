/*
 * Drives the dictionary screens. DictionarySearch fills its results from the dictionary table, and
 * a list click opens DictionaryResult for the chosen entry. The tests cover result order, empty
 * input, the help page, release of each click-sound player, and text to speech on the result
 * screen.
 */
package com.v2.languagelab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class DictionaryTest extends AppTest {
    @Test
    public void findsTheExactEntryFirstThenEntriesContainingItAndOpensOne() {
        DictionarySearch search = click(logIn("ann"), R.id.Dict);
        search.searchInput.setText("Cat");
        search.searchButton.performClick();
        // Counts the leading results that equal the word ignoring case. The input "Cat" is
        // capitalised, so matching must ignore case.
        int exact = 0;
        while (exact < search.results.size() && search.results.get(exact).equalsIgnoreCase("cat")) {
            exact++;
        }
        assertTrue(exact > 0);
        assertTrue(search.results.size() > exact + 1);
        for (String entry : search.results.subList(exact, search.results.size())) {
            assertTrue(entry, entry.toLowerCase().contains("cat") && !entry.equalsIgnoreCase("cat"));
        }
        // Only the first two non-exact entries are checked, with String.compareTo, which is
        // case-sensitive.
        assertTrue(search.results.get(exact).compareTo(search.results.get(exact + 1)) <= 0);

        ((ListView) search.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        DictionaryResult result = next(search);
        assertEquals(search.results.get(0), text(result, R.id.head));
    }

    @Test
    public void emptyInputDoesNothingAndHelpOpensPageOne() {
        DictionarySearch search = click(logIn("ann"), R.id.Dict);
        // The count is taken before the search, so an empty search is proven to show no toast at
        // all.
        int toasts = ShadowToast.shownToastCount();
        search.searchButton.performClick();
        assertTrue(search.results.isEmpty());
        assertEquals(toasts, ShadowToast.shownToastCount());
        Help help = click(search, R.id.button_help);
        // Help opened from the dictionary passes val 1, the DICTIONARY page.
        assertEquals(1, help.getIntent().getIntExtra("val", -1));
    }

    @Test
    public void clicksReleaseThePlayerBeforeAndAClosedResultShutsItsSpeechDown() {
        DictionarySearch search = click(logIn("ann"), R.id.Dict);
        // With empty input the button still plays a click and creates a player, so the second
        // press can be checked for releasing it.
        search.searchButton.performClick();
        MediaPlayer first = search.clickPlayer;
        search.searchButton.performClick();
        assertReleased(first);

        search.searchInput.setText("run");
        search.searchButton.performClick();
        ((ListView) search.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Built with a controller rather than next() so the test can destroy the screen
        // afterwards.
        ActivityController<DictionaryResult> result = Robolectric.buildActivity(DictionaryResult.class, shadowOf(search).getNextStartedActivity()).setup();
        result.get().playButton.performClick();
        first = result.get().clickPlayer;
        result.get().playButton.performClick();
        assertReleased(first);
        result.destroy();
        // Destroying the result screen must shut down its TextToSpeech.
        assertTrue(shadowOf(result.get().tts).isShutdown());
    }

    @Test
    public void resultShowsEveryDefinitionAndSpeaksTheWord() {
        DictionarySearch search = click(logIn("ann"), R.id.Dict);
        search.searchInput.setText("run");
        search.searchButton.performClick();
        ((ListView) search.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        DictionaryResult result = next(search);
        int senses;
        // Counts the dictionary rows for 'run'. The result screen separates definitions with a
        // blank line, so the split count must equal the row count.
        try (Cursor c = db().rawQuery("select count(*) from dictionary where entry = 'run'", null)) {
            c.moveToFirst();
            senses = c.getInt(0);
        }
        assertTrue(senses > 1);
        assertEquals(senses, text(result, R.id.textview).split("\n\n").length);
        result.playButton.performClick();
        assertEquals("run", shadowOf(result.tts).getLastSpokenText());
    }
}
