/*
 * Drives the multiple-choice quizzes on nouns and on spelling. It covers question text built from
 * dictionary definitions, scoring, the word kept for Over, lives bought with the add-life button,
 * the click and ding players, text to speech, and the end of a round. quiz() reaches the nouns
 * quiz through login and the MCQ menu. wrong() and definitions() build the inputs and expected
 * texts the tests compare against.
 */
package com.v2.languagelab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.widget.RadioButton;

import org.junit.Test;

public class QuizTest extends AppTest {
    private QuizActivity quiz() {
        return click(click(logIn("ann"), R.id.MCQ), R.id.Noun);
    }

    private static RadioButton[] options(QuizActivity quiz) {
        return new RadioButton[] {quiz.option1, quiz.option2, quiz.option3, quiz.option4};
    }

    private static RadioButton wrong(QuizActivity quiz) {
        // correctOption % 4 is a 0-based index of the option after the correct one: 1 gives 2, and
        // 4 wraps to 1.
        return options(quiz)[quiz.correctOption % 4];
    }

    /**
     * Builds the expected question: every definition of the entry, each followed by a blank line,
     * so the text ends with one. SQLite's like ignores ASCII case.
     */
    private String definitions(String entry) {
        StringBuilder text = new StringBuilder();
        try (Cursor c = db().rawQuery("select definition from dictionary where entry like ?", new String[] {entry})) {
            while (c.moveToNext()) {
                text.append(c.getString(0)).append("\n\n");
            }
        }
        return text.toString();
    }

    @Test
    public void showsTheDefinitionsOfAnEntryAmongFourOptions() {
        QuizActivity quiz = quiz();
        assertEquals("NOUNS", text(quiz, R.id.head));
        String entry = options(quiz)[quiz.correctOption - 1].getText().toString();
        assertFalse(entry.isEmpty());
        assertEquals(definitions(entry), quiz.questionView.getText().toString());
        for (RadioButton option : options(quiz)) {
            assertFalse(option.getText().toString().isEmpty());
        }
    }

    @Test
    public void rightAnswerRaisesTheScoreAndKeepsTheWordForOver() {
        QuizActivity quiz = quiz();
        String entry = quiz.lastEntry;
        options(quiz)[quiz.correctOption - 1].setChecked(true);
        quiz.confirmButton.performClick();
        assertEquals(1, quiz.score);
        // The score label reads "Score: 1" with one space.
        assertEquals("Score: 1", quiz.scoreView.getText().toString());
        // A right answer stores its entry in the current table, which Over later reads for its
        // word list and pie.
        try (Cursor c = db().rawQuery("select entry from current", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(entry, c.getString(0));
        }
    }

    @Test
    public void wrongAnswerWithoutALifeEndsTheRoundOnOver() {
        QuizActivity quiz = quiz();
        wrong(quiz).setChecked(true);
        quiz.confirmButton.performClick();
        Over over = next(quiz);
        // The quiz finishes as Over opens, so Back does not return to it.
        assertTrue(quiz.isFinishing());
        assertEquals("MCQ", over.quizType);
        assertEquals("nouns", over.Tablename);
        assertEquals("ann", over.Username);
    }

    @Test
    public void addedLifeIsSpentOnAWrongAnswerAndTheQuestionStays() {
        QuizActivity quiz = quiz();
        quiz.addLifeButton.performClick();
        assertEquals(1, quiz.lives);
        String question = quiz.questionView.getText().toString();
        wrong(quiz).setChecked(true);
        quiz.confirmButton.performClick();
        assertEquals(0, quiz.lives);
        // The lives label uses two spaces after the colon.
        assertEquals("Lives:  0", quiz.livesView.getText().toString());
        // A spent life keeps the same question on screen.
        assertEquals(question, quiz.questionView.getText().toString());
        assertFalse(quiz.isFinishing());
        // After the life is spent, the quiz holds a loaded rewarded ad.
        assertTrue(quiz.rewardedAd.isLoaded());
    }

    @Test
    public void confirmWithNothingCheckedAsksForAnOption() {
        QuizActivity quiz = quiz();
        // With nothing checked, confirm only toasts. The score stays 0 and no screen opens.
        quiz.confirmButton.performClick();
        assertEquals("Select an option", toast());
        assertEquals(0, quiz.score);
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void playSpeaksTheCheckedOption() {
        QuizActivity quiz = quiz();
        quiz.option3.setChecked(true);
        // Play speaks the checked option's text, whichever option that is, not the answer.
        quiz.playButton.performClick();
        assertEquals(quiz.option3.getText().toString(), shadowOf(quiz.tts).getLastSpokenText());
    }

    @Test
    public void eachSoundReleasesThePlayerBeforeIt() {
        QuizActivity quiz = quiz();
        // Click and ding use separate players. The second call of each must release the first
        // call's player.
        QuizActivity.playClick(quiz);
        QuizActivity.playDing(quiz);
        MediaPlayer click = quiz.clickPlayer, ding = quiz.dingPlayer;
        QuizActivity.playClick(quiz);
        QuizActivity.playDing(quiz);
        assertReleased(click);
        assertReleased(ding);
    }

    @Test
    public void spellingQuizOffersTheRightAndTheWrongSpelling() {
        SpellingQuizActivity quiz = click(click(logIn("ann"), R.id.MCQ), R.id.Spell);
        // The spelling quiz has two options, and correctOption is 1 or 2.
        RadioButton right = quiz.correctOption == 1 ? quiz.radioOption1 : quiz.radioOption2;
        RadioButton other = quiz.correctOption == 1 ? quiz.radioOption2 : quiz.radioOption1;
        assertEquals(quiz.currentWord, right.getText().toString());
        assertNotEquals(quiz.currentWord, other.getText().toString());
        assertEquals(definitions(quiz.currentWord), quiz.questionView.getText().toString());

        // One right answer scores 1. Then a bought life absorbs one wrong answer, and the next
        // wrong answer opens Over with the score of 1 and the Spelling_Mistakes table.
        right.setChecked(true);
        quiz.nextButton.performClick();
        assertEquals(1, quiz.score);

        quiz.addLifeButton.performClick();
        (quiz.correctOption == 1 ? quiz.radioOption2 : quiz.radioOption1).setChecked(true);
        quiz.nextButton.performClick();
        assertEquals(0, quiz.lives);
        (quiz.correctOption == 1 ? quiz.radioOption2 : quiz.radioOption1).setChecked(true);
        quiz.nextButton.performClick();
        Over over = next(quiz);
        assertEquals("Spelling_Mistakes", over.Tablename);
        assertEquals("MCQ", over.quizType);
        assertEquals(1, over.score);
    }
}
