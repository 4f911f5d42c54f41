/*
 * Checks the menu screens. Each card must start the right screen with the logged-in name and the
 * right table, mode or chart pass. Each help value must open its own page, the Speak card must be
 * gated on speech recognition, and the Options switch must start and stop BackgroundSoundService.
 * Most tests open a menu through logIn and click, and check each card in a loop over parallel
 * arrays of card ids and expected values.
 */
package com.v2.languagelab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.speech.RecognitionService;
import android.widget.RadioButton;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;

public class MenuTest extends AppTest {
    private void allowSpeech() {
        // Registers a resolver for the RecognitionService interface so the device appears to offer
        // speech recognition. Without it the Speak card only toasts, as the test at 553 shows.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), new ResolveInfo());
    }

    /**
     * Unlike click(), this returns the started intent, or null, without building the screen, so a
     * card that starts nothing can be checked.
     */
    private static Intent clicked(android.app.Activity on, int id) {
        on.findViewById(id).performClick();
        return shadowOf(on).getNextStartedActivity();
    }

    @Test
    public void mainMenuCardsOpenTheirScreensWithTheName() {
        allowSpeech();
        MainMenu menu = logIn("ann");
        // cards and screens are parallel arrays, matched by index.
        int[] cards = {R.id.MCQ, R.id.Dict, R.id.List, R.id.Speak, R.id.Option, R.id.Stats};
        Class<?>[] screens = {MCQMenu.class, DictionarySearch.class, ListenMenu.class, SpeakMenu.class, Options.class, StatMenu.class};
        for (int i = 0; i < cards.length; i++) {
            Intent opened = clicked(menu, cards[i]);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals("ann", opened.getStringExtra("Username"));
        }
    }

    @Test
    public void speakCardOnlyToastsWithoutSpeechRecognition() {
        MainMenu menu = logIn("ann");
        // Without allowSpeech no screen is started, and only the toast appears.
        assertNull(clicked(menu, R.id.Speak));
        assertEquals("Speech recognition is not available on this device.", toast());
    }

    @Test
    public void helpShowsOnePagePerValue() {
        // val indexes the pages: 0 MCQ, 1 dictionary, 2 listening, 3 speaking, 4 landing. The
        // menus' help buttons below send 0, 2 and 3.
        String[] titles = {"HELP : MCQ", "HELP : DICTIONARY", "HELP : LISTENING", "HELP : SPEAKING", "HELP : Landing"};
        for (int val = 0; val < titles.length; val++) {
            Help help = Robolectric.buildActivity(Help.class, new Intent(app, Help.class).putExtra("val", val)).setup().get();
            assertEquals(titles[val], text(help, R.id.head));
            assertFalse(text(help, R.id.textview).isEmpty());
        }
    }

    @Test
    public void optionsSwitchStartsAndStopsTheLoopingBirdsong() {
        Options options = click(logIn("ann"), R.id.Option);
        Switch sound = options.findViewById(R.id.switch1);
        sound.setChecked(true);
        // The switch only records a service start. The test then builds the service itself from
        // that intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundSoundService.class.getName(), started.getComponent().getClassName());

        // create() and then a start command with flags 0 and start id 1 make the player loop and
        // play.
        ServiceController<BackgroundSoundService> service = Robolectric.buildService(BackgroundSoundService.class, started).create().startCommand(0, 1);
        assertTrue(service.get().player.isLooping());
        assertTrue(service.get().player.isPlaying());
        // A second start command returns START_STICKY.
        assertEquals(Service.START_STICKY, service.get().onStartCommand(started, 0, 2));
        // The player's source must be the raw resource URI of wnbirds under this package.
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.wnbirds),
                shadowOf(service.get().player).getDataSource());

        // Lists the service as running in the shadow ActivityManager before the switch is turned
        // off, and then checks that a stop of the service was recorded.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BackgroundSoundService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        sound.setChecked(false);
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void mcqMenuCardsOpenTheQuizOnTheirTables() {
        MCQMenu menu = click(logIn("ann"), R.id.MCQ);
        int[] cards = {R.id.Adj, R.id.Adv, R.id.Noun, R.id.Pre, R.id.Pro, R.id.Verb, R.id.Comm, R.id.Dict,
                R.id.FullAdj, R.id.FullAdv, R.id.FullNoun, R.id.FullPrep, R.id.FullPro, R.id.FullVerbs};
        String[] tables = {"adjectives", "adverbs", "nouns", "prepositions", "pronouns", "verbs", "Common_Words", "dictionary",
                "Full_Adjectives", "Full_Adverbs", "Full_NOUNS", "Full_Prepositions", "Full_Pronouns", "Full_Verbs"};
        for (int i = 0; i < cards.length; i++) {
            QuizActivity quiz = click(menu, cards[i]);
            assertEquals(tables[i], quiz.tableName);
            assertEquals(i >= 8 ? 1 : 0, quiz.getIntent().getIntExtra("full", -1));
            assertEquals("ann", quiz.getIntent().getStringExtra("Username"));
            assertFalse(tables[i], quiz.questionView.getText().toString().trim().isEmpty());
            // correctOption is 1-based, and the correct option's text must equal lastEntry.
            assertEquals(quiz.lastEntry, new RadioButton[] {quiz.option1, quiz.option2, quiz.option3, quiz.option4}[quiz.correctOption - 1].getText().toString());
        }
        SpellingQuizActivity spelling = click(menu, R.id.Spell);
        // The spelling quiz receives its table through the "tbl" extra rather than a tableName
        // field.
        assertEquals("Spelling_Mistakes", spelling.getIntent().getStringExtra("tbl"));
        assertFalse(spelling.questionView.getText().toString().trim().isEmpty());
        assertEquals(0, click(menu, R.id.help).getIntent().getIntExtra("val", -1));
    }

    @Test
    public void listenMenuCardsOpenTheListeningQuizOnTheirTables() {
        ListenMenu menu = click(logIn("ann"), R.id.List);
        int[] cards = {R.id.Adj, R.id.Adv, R.id.Noun, R.id.Pre, R.id.Pro, R.id.Verb, R.id.Comm, R.id.Spell, R.id.Dict,
                R.id.FullAdj, R.id.FullAdv, R.id.FullNoun, R.id.FullPrep, R.id.FullPro, R.id.FullVerbs};
        String[] tables = {"adjectives", "adverbs", "nouns", "prepositions", "pronouns", "verbs", "Common_Words", "Sentences", "dictionary",
                "Full_Adjectives", "Full_Adverbs", "Full_NOUNS", "Full_Prepositions", "Full_Pronouns", "Full_Verbs"};
        for (int i = 0; i < cards.length; i++) {
            ListenActivity listen = click(menu, cards[i]);
            assertEquals(tables[i], listen.tableName);
            // Only index 7, the Sentences card, turns sentence mode on.
            assertEquals(i == 7, listen.sentenceMode);
            assertEquals("ann", listen.getIntent().getStringExtra("Username"));
            assertFalse(tables[i], listen.answer.isEmpty());
        }
        assertEquals(2, click(menu, R.id.help).getIntent().getIntExtra("val", -1));
    }

    @Test
    public void speakMenuCardsOpenTheSpeakingDrillOnTheirTables() {
        allowSpeech();
        SpeakMenu menu = click(logIn("ann"), R.id.Speak);
        int[] cards = {R.id.Adj, R.id.Adv, R.id.Noun, R.id.Pre, R.id.Pro, R.id.Verb, R.id.Comm, R.id.Sen};
        String[] tables = {"adjectives", "adverbs", "nouns", "prepositions", "pronouns", "verbs", "Common_Words", "Sentences"};
        for (int i = 0; i < cards.length; i++) {
            SpeakActivity speak = click(menu, cards[i]);
            assertEquals(tables[i], speak.tableName);
            // The same holds for Speak: index 7, Sen, is the Sentences table and the only
            // sentence-mode card.
            assertEquals(i == 7, speak.sentenceMode);
            assertEquals("ann", speak.username);
            assertFalse(tables[i], speak.answer.isEmpty());
        }
        assertEquals(3, click(menu, R.id.help).getIntent().getIntExtra("val", -1));
    }

    @Test
    public void statMenuCardsOpenTheBarChartsWithTheirPass() {
        StatMenu menu = click(logIn("ann"), R.id.Stats);
        int[] cards = {R.id.All_Time, R.id.Today_Quiz, R.id.Month_Quiz, R.id.Year_Quiz, R.id.All_Time_MCQ, R.id.Today_MCQ,
                R.id.Month_MCQ, R.id.Year_MCQ, R.id.All_Time_List, R.id.Today_List, R.id.Month_List, R.id.Year_List,
                R.id.All_Time_Speak, R.id.Today_Speak, R.id.Month_Speak, R.id.Year_Speak};
        // The pass equals the card index, 0 to 15, in four groups of four (all time, today, month,
        // year) for all quizzes, MCQ, listening and speaking.
        for (int pass = 0; pass < cards.length; pass++) {
            BarActivity bars = click(menu, cards[pass]);
            assertEquals(pass, bars.getIntent().getIntExtra("pass", -1));
            assertEquals("ann", bars.username);
            assertFalse(text(bars, R.id.head).isEmpty());
        }
    }
}
