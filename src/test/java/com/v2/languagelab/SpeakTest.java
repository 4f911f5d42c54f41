/*
 * Robolectric tests for the speaking quiz, each opening SpeakActivity as user ann through the
 * Speak menu and one word-category card. say() stands in for the speech recogniser: it taps
 * record, takes the recognition request the activity started, and returns the given phrases as its
 * result. The tests check scoring against the shown answer, how the click sound's player is
 * handled, and how misses use up lives before the round moves to the Over screen.
 */
package com.v2.languagelab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class SpeakTest extends AppTest {
    private SpeakActivity speak(int card) {
        // Registers a recognition service, since Robolectric's package manager otherwise resolves
        // none for this intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), new ResolveInfo());
        return click(click(logIn("ann"), R.id.Speak), card);
    }

    /** Taps record and hands back what the recogniser heard. */
    private static void say(SpeakActivity speak, String... heard) {
        speak.recButton.performClick();
        // Takes and removes the recognition request that the tap started, so each say call answers
        // exactly one request.
        Intent recognise = shadowOf(speak).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognise.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(heard)));
        shadowOf(speak).receiveResult(recognise, Activity.RESULT_OK, result);
    }

    @Test
    public void showsTheWordAndAMatchingResultScores() {
        SpeakActivity speak = speak(R.id.Noun);
        assertTrue(speak.questionView.getHint().toString().toLowerCase().endsWith("the word you have to speak is : '" + speak.answer + "'"));
        // A wrong first alternative followed by the answer in upper case still scores 1, so any
        // alternative may match, regardless of case.
        say(speak, "something else", speak.answer.toUpperCase());
        assertEquals(1, speak.score);
        assertEquals("Score: 1", speak.scoreView.getText().toString());
    }

    @Test
    public void aSentenceMatchesWithoutItsFullStop() {
        SpeakActivity speak = speak(R.id.Sen);
        assertTrue(speak.questionView.getHint().toString().toLowerCase().contains("the sentence you have to speak is : '" + speak.answer + "'"));
        say(speak, speak.answer.replace(".", ""));
        assertEquals(1, speak.score);
    }

    @Test
    public void eachClickReleasesThePlayerBeforeIt() {
        SpeakActivity speak = speak(R.id.Noun);
        SpeakActivity.playClick(speak);
        MediaPlayer first = speak.clickPlayer;
        SpeakActivity.playClick(speak);
        assertReleased(first);
    }

    @Test
    public void aMissCostsALifeThenEndsTheRoundOnOver() {
        SpeakActivity speak = speak(R.id.Verb);
        // With one extra life, the first miss drops lives to 0 and the second miss ends the round.
        speak.addLifeButton.performClick();
        assertEquals(1, speak.lives);
        say(speak, "mumble");
        assertEquals(0, speak.lives);
        assertTrue(speak.questionView.getHint().toString().endsWith("Detected :mumble ; "));
        say(speak, "mumble");
        Over over = next(speak);
        assertEquals("Speak", over.quizType);
        // The Verb card maps to the verbs table.
        assertEquals("verbs", over.Tablename);
        assertEquals("ann", over.Username);
    }
}
