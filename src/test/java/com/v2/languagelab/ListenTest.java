/*
 * Exercises ListenActivity, the quiz that speaks a hidden answer for the user to type. listen()
 * walks through login, the main menu's List card and the chosen table card. The tests cover
 * speech, case-insensitive answers, the hint sequence for words and for sentences, release of the
 * click player, and lives ending the round on Over.
 */
package com.v2.languagelab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;

public class ListenTest extends AppTest {
    private ListenActivity listen(int card) {
        return click(click(logIn("ann"), R.id.List), card);
    }

    private static void answer(ListenActivity listen, String typed) {
        listen.answerInput.setText(typed);
        listen.confirmButton.performClick();
    }

    @Test
    public void playSpeaksTheAnswerAndATypedAnswerScoresIgnoringCase() {
        ListenActivity listen = listen(R.id.Noun);
        listen.playButton.performClick();
        assertEquals(listen.answer, shadowOf(listen.tts).getLastSpokenText());

        // An upper-cased answer still scores. After the first right answer hintsLeft is 8, and
        // after the second it is 10.
        answer(listen, listen.answer.toUpperCase());
        assertEquals(1, listen.score);
        assertEquals(8, listen.hintsLeft);
        // The input box is emptied after each confirm.
        assertEquals("", listen.answerInput.getText().toString());
        answer(listen, listen.answer);
        assertEquals(2, listen.score);
        assertEquals(10, listen.hintsLeft);
    }

    @Test
    public void wordHintsGiveTheLengthThenLettersWhileHintsLast() {
        ListenActivity listen = listen(R.id.Noun);
        listen.hintButton.performClick();
        // The first hint gives the length. The second appends the first letter on a new line.
        String length = "The word is " + listen.answer.length() + " characters long";
        assertEquals(length, listen.questionView.getText().toString());
        listen.hintButton.performClick();
        assertEquals(length + "\nThe 1st letter is: " + listen.answer.charAt(0), listen.questionView.getText().toString());
        for (int i = 0; i < 3; i++) {
            listen.hintButton.performClick();
        }
        // Five presses from the start use up all hints. A sixth leaves the text unchanged, and the
        // label reads "Hints: 0".
        assertEquals(0, listen.hintsLeft);
        String shown = listen.questionView.getText().toString();
        listen.hintButton.performClick();
        assertEquals(shown, listen.questionView.getText().toString());
        assertEquals("Hints: 0", listen.hintsView.getText().toString());
    }

    @Test
    public void sentenceHintsGiveWordsAndAnAnswerWithoutFullStopsCounts() {
        // The Spell card opens sentence mode on the Sentences table.
        ListenActivity listen = listen(R.id.Spell);
        String[] words = listen.answer.split(" ");
        listen.hintButton.performClick();
        listen.hintButton.performClick();
        assertEquals("The sentence is " + words.length + " words long\nThe 1st word is: " + words[0], listen.questionView.getText().toString());

        assertTrue(listen.answer.endsWith("."));
        // Removing every full stop from the answer still counts as right.
        answer(listen, listen.answer.replace(".", ""));
        assertEquals(1, listen.score);
    }

    @Test
    public void eachClickReleasesThePlayerBeforeIt() {
        ListenActivity listen = listen(R.id.Noun);
        // playClickSound is static and takes the activity. Its player is kept on the activity, so
        // the next call can release it.
        ListenActivity.playClickSound(listen);
        MediaPlayer first = listen.clickPlayer;
        ListenActivity.playClickSound(listen);
        assertReleased(first);
    }

    @Test
    public void wrongAnswerCostsALifeThenEndsTheRoundOnOver() {
        ListenActivity listen = listen(R.id.Verb);
        // add_life grants one life. The first wrong answer spends it and shows "Incorrect". The
        // second, with no lives left, opens Over carrying the quiz type, table and user.
        listen.findViewById(R.id.add_life).performClick();
        assertEquals(1, listen.lives);
        answer(listen, "not the answer");
        assertEquals(0, listen.lives);
        assertEquals("Incorrect", toast());
        answer(listen, "not the answer");
        Over over = next(listen);
        assertEquals("LISTEN", over.quizType);
        assertEquals("verbs", over.Tablename);
        assertEquals("ann", over.Username);
    }
}
