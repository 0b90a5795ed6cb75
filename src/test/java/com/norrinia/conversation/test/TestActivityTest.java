/*
 * Runs TestActivity's quiz through Robolectric against category 900 and four lines that setUp
 * writes into the app database. answer() reads whichever question fragment is shown and its
 * "conversation" argument, works out the right or wrong choice itself and presses check. Because
 * of that, the end-to-end tests need not know which question type comes in which order. Two tests
 * play a whole quiz, counting questions and checking the panels, stars and category flags. Two
 * others put one question fragment in place by hand through show().
 */
package com.norrinia.conversation.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrinia.conversation.AppTestRunner;
import com.norrinia.conversation.data.datahelper.ConEsAssetDatabaseHelper;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui.test.TestActivity;
import com.norrinia.conversation.ui.test.fragment.TCompleteSentenceFragment;
import com.norrinia.conversation.ui.test.fragment.TListenSentenceFragment;
import com.norrinia.conversation.ui.test.fragment.TTrueFalseFragment;
import com.norrinia.conversationspanish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(AppTestRunner.class)
public class TestActivityTest {
    // Four long lines (over 25 characters) with no word in common.
    private static final String[][] LINES = {
            {"Quisiera reservar una habitación doble", "i would like a double room"},
            {"¿Dónde está la estación de trenes?", "where is the train station"},
            {"Necesito comprar dos billetes mañana", "i need two tickets tomorrow"},
            {"Mi hermano trabaja en Madrid todos los días", "my brother works in madrid every day"}};
    /**
     * Choice views of the listen question (three sentences) and the complete question (four
     * words); answer() scans them in this order and skips any not found or not shown.
     */
    private static final int[] CHOICES = {R.id.txt_option1, R.id.txt_option2, R.id.txt_option3,
            R.id.txt_choice1, R.id.txt_choice2, R.id.txt_choice3, R.id.txt_choice4};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Writable handle to the app database, used to add the rows and to read category 900's flags
     * back; closed in tearDown.
     */
    private SQLiteDatabase db;
    private TestActivity activity;

    @Before
    public void setUp() {
        // Database reads run synchronously, so questions are built by the time setup and idle()
        // return.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        db = new ConEsAssetDatabaseHelper(app).getWritableDatabase();
        // Category 900 starts with every progress flag at 0, so any flag found set later was
        // written by the activity.
        db.execSQL("INSERT INTO Category (_id, unit_id, number, es, en, is_read, is_learn, is_practice, is_test)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{900, 1, 99, "Prueba", "Test", 0, 0, 0, 0});
        // Lines get ids 9000 to 9003 and numbers 0 to 3 in category 900; show() builds
        // Conversations with the same ids and text.
        for (int i = 0; i < LINES.length; i++) {
            db.execSQL("INSERT INTO Conversation (_id, cate_id, number, person, es, en, audio, is_favorite)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{9000 + i, 900, i, "A", LINES[i][0], LINES[i][1], "none.mp3", 0});
        }
    }

    @After
    public void tearDown() {
        db.close();
        RxJavaPlugins.reset();
    }

    /**
     * Opens TestActivity for a category with that id, then drains posted work so the first
     * question is in place.
     */
    private void launch(int categoryId) {
        Category category = new Category();
        category.setId(categoryId);
        category.setLevel(1);
        activity = Robolectric.buildActivity(TestActivity.class, TestActivity.newIntent(app, category, 1)).setup().get();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The question fragment now in content_fragment; null when none has been placed.
     */
    private Fragment question() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
    }

    /**
     * The line the question is about, from the fragment's "conversation" argument, the same key
     * show() fills first.
     */
    private Conversation asked() {
        return question().getArguments().getParcelable("conversation");
    }

    /** Answers the question shown (true/false, listen or complete) rightly or wrongly; returns the answer it should show. */
    private String answer(boolean right) {
        Conversation c = asked();
        // If the shown meaning is the asked line's own, True is right; ownMeaning == right picks
        // the button, e.g. a foreign meaning with right false gives false == false, so True, the
        // wrong answer, is clicked.
        if (question() instanceof TTrueFalseFragment) {
            boolean ownMeaning = text(R.id.txtMean).equals(c.getContentMean());
            click(ownMeaning == right ? R.id.btnTrue : R.id.btnFalse);
        } else {
            // A choice is right when it is the sentence played, or a word of the sentence completed.
            Set<String> rightOnes = new HashSet<>(Arrays.asList(c.getContentWord().split("[^\\p{L}]+")));
            rightOnes.add(c.getContentWord());
            // Clicks the first visible choice whose rightness equals right; since the four lines
            // share no word, a word from another line never counts as right. If none matches,
            // check is still pressed with nothing chosen.
            for (int id : CHOICES) {
                View choice = activity.findViewById(id);
                if (choice != null && choice.isShown() && rightOnes.contains(text(id)) == right) {
                    click(id);
                    break;
                }
            }
        }
        click(R.id.btn_check);
        // The answer the result panel should name: the meaning for a true/false question, the
        // Spanish sentence otherwise, judged by the fragment in place after checking.
        return question() instanceof TTrueFalseFragment ? c.getContentMean() : c.getContentWord();
    }

    @Test
    public void linesBecomeQuestionsAndRightAnswersShowTheCorrectPanel() {
        launch(900);
        // Collects asked line ids; four distinct ids at the end mean no line was asked twice
        // across the four questions.
        Set<Integer> asked = new HashSet<>();
        for (int i = 1; i <= 3; i++) {
            assertEquals(i + " of 4", text(R.id.txt_count_test));
            asked.add(asked().getId());
            answer(true);
            assertTrue(shown(R.id.view_check_correct));
            // Closing the correct panel moves on to the next question.
            click(R.id.btn_go_correct);
        }
        // The fourth question is shown but left unanswered.
        assertEquals("4 of 4", text(R.id.txt_count_test));
        asked.add(asked().getId());
        assertEquals(4, asked.size());
    }

    @Test
    public void wrongAnswersCostStarsAndTheEndMarksTheCategory() {
        launch(900);
        // Two wrong answers in a row open the first and then the second wrong panel, each naming
        // the expected answer through label_answer.
        String expected = answer(false);
        assertTrue(shown(R.id.view_check_1));
        assertEquals(activity.getString(R.string.label_answer, expected), text(R.id.txt_text_results));
        click(R.id.btn_go);
        expected = answer(false);
        assertTrue(shown(R.id.view_check_2));
        assertEquals(activity.getString(R.string.label_answer, expected), text(R.id.txt_text_results2));
        click(R.id.btn_go2);
        answer(true);
        click(R.id.btn_go_correct);
        click(R.id.txt_btn_check); // the last line is a say question, which goes on at once

        assertTrue(shown(R.id.view_done_correct));
        // With two of four answered wrongly only the first star is lit; stars are compared by the
        // drawable resource each was created from.
        int[] stars = {R.drawable.ic_star, R.drawable.ic_star_off, R.drawable.ic_star_off};
        int[] views = {R.id.star1, R.id.star2, R.id.star3};
        for (int i = 0; i < 3; i++) {
            ImageView star = activity.findViewById(views[i]);
            assertEquals(stars[i], shadowOf(star.getDrawable()).getCreatedFromResId());
        }
        // Adds three flags in one query; with each flag 0 or 1, a sum of 3 means learn, read and
        // test were all set, while is_practice is not read.
        try (Cursor cursor = db.rawQuery("SELECT is_learn + is_read + is_test FROM Category WHERE _id = ?", new String[]{"900"})) {
            cursor.moveToFirst();
            assertEquals(3, cursor.getInt(0));
        }
    }

    /** Shows a question the way TestActivity does, with the first lines as its arguments. */
    private void show(Fragment fragment, int lines) {
        // Opens the activity with id -1 rather than the 900 written in setUp.
        launch(-1);
        Bundle arguments = new Bundle();
        // Line i goes under keys[i]; "conversation" is the line asked, and the rest are the other
        // lines the question may draw on.
        String[] keys = {"conversation", "conversation1", "conversation2", "conversation3"};
        for (int i = 0; i < lines; i++) {
            arguments.putParcelable(keys[i], new Conversation(9000 + i, LINES[i][0], LINES[i][1], "none.mp3"));
        }
        arguments.putInt("unitIndex", 2);
        activity.replaceFragment(activity, R.id.content_fragment, fragment, arguments);
        idle();
    }

    @Test
    public void listenQuestionOffersTheThreeSentences() {
        show(new TListenSentenceFragment(), 3);
        // The option order is not fixed, so options are compared as sets.
        Set<String> options = new HashSet<>(Arrays.asList(text(R.id.txt_option1), text(R.id.txt_option2), text(R.id.txt_option3)));
        assertEquals(new HashSet<>(Arrays.asList(LINES[0][0], LINES[1][0], LINES[2][0])), options);
        answer(false);
        assertEquals(activity.getString(R.string.label_answer, LINES[0][0]), text(R.id.txt_text_results));
        answer(true);
        assertTrue(shown(R.id.view_check_correct));
    }

    @Test
    public void completeQuestionBlanksOneWordOfferedAmongWordsOfTheOthers() {
        show(new TCompleteSentenceFragment(), 4);
        String blanked = text(R.id.txtWord);
        int found = 0;
        for (int id : new int[]{R.id.txt_choice1, R.id.txt_choice2, R.id.txt_choice3, R.id.txt_choice4}) {
            found += blanked.replace("_____", text(id)).equals(LINES[0][0]) ? 1 : 0;
        }
        assertEquals(1, found);
        answer(true);
        assertTrue(shown(R.id.view_check_correct));
    }
}
