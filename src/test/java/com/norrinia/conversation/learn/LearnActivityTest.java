/*
 * Exercises LearnActivity on a level-1 category with id 1: the pager shows one page per line with
 * its meaning, followed by a finish page. The tests cover favourites stored in the asset database,
 * translation from a seeded cache, the recording dialog fed with speech-recognizer callbacks, and
 * the finish page's two buttons. setUp sets English, runs io work on trampoline, builds the
 * activity from createIntent and drains the looper; the next-lesson test calls it a second time to
 * get a fresh activity. page() finds a built page by reading LearnView's position field, and
 * hear() grants the microphone, opens the dialog and plays recognizer events.
 */
package com.norrinia.conversation.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.viewpager.widget.ViewPager;

import com.norrinia.conversation.AppTestRunner;
import com.norrinia.conversation.data.datahelper.ConEsAssetDatabaseHelper;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.ui.learn.LearnActivity;
import com.norrinia.conversation.ui.learn.viewhodel.LearnView;
import com.norrinia.conversation.ui.test.TestActivity;
import com.norrinia.conversationspanish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import app.translation.cache.TranslationCacheImpl;
import app.translation.settings.TranslationSettings;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(AppTestRunner.class)
public class LearnActivityTest {
    /**
     * The first line's text; the recording tests compare what was heard against it.
     */
    private static final String LINE = "¡Hola, Luis! ¿Qué tal?";
    private final Application app = RuntimeEnvironment.getApplication();
    private LearnActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        new TranslationSettings(app).setLanguage("en");
        Category greetings = new Category();
        greetings.setId(1);
        greetings.setLevel(1);
        activity = Robolectric.buildActivity(LearnActivity.class, LearnActivity.createIntent(app, greetings, 1)).setup().get();
        pager = activity.findViewById(R.id.view_pager);
        idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void onePagePerLineWithWordAndMeaningThenFinishPage() {
        // LinkedHashMap keeps titles in the order first seen and drops the neighbour pages that
        // are seen again after each page change.
        Map<String, String> shown = new LinkedHashMap<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                // Only LearnView pages hold a line; the finish page is skipped.
                if (page instanceof LearnView) shown.put(text(page, R.id.txtTitle), text(page, R.id.txtMean));
            }
        }
        // Six lines, so the adapter counts 7 and the finish page sits at position 6.
        assertEquals(Arrays.asList(LINE, "Muy bien, gracias. ¿Y tú?", "Bien también. ¿Adónde vas?",
                "Voy a la biblioteca.", "¡Que tengas un buen día!", "Gracias, igualmente. ¡Hasta luego!"), new ArrayList<>(shown.keySet()));
        assertEquals("Thanks, you too. See you later!", shown.get("Gracias, igualmente. ¡Hasta luego!"));
        // After the loop the current item is the last one, so page 6 has been built. isShown also
        // needs every ancestor to be visible.
        assertTrue(page(6).findViewById(R.id.btn_finish).isShown());
    }

    @Test
    public void favouriteToggleIsSavedBothWays() {
        page(0).findViewById(R.id.cbLove).performClick();
        idle();
        assertEquals(1, favourite(101));
        page(0).findViewById(R.id.cbLove).performClick();
        idle();
        assertEquals(0, favourite(101));
    }

    @Test
    public void translatePutsTheMeaningOnItsOwnPage() {
        // The expected meaning is the one seeded in the cache under key "102" for English; page 1
        // is that line.
        new TranslationCacheImpl(app).putCached("102", "Very well, thank you. And you?", "en");
        page(1).findViewById(R.id.btn_translate).performClick();
        idle();
        assertEquals("Very well, thank you. And you?", text(page(1), R.id.txtMean));
        // Page 0 keeps its own meaning, so translating changes only the tapped page.
        assertEquals("Hi, Luis! How are you?", text(page(0), R.id.txtMean));
    }

    @Test
    public void recordingAsksForTheMicrophoneThenAMatchingSentenceShowsCorrect() {
        // Without a grant, the first tap only requests RECORD_AUDIO and opens no dialog.
        page(0).findViewById(R.id.img_micro_record).performClick();
        idle();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        // The heard text lacks the capital letter and the ¡ ¿ ! marks yet still counts as correct,
        // so case and these marks are not compared.
        AppCompatDialog dialog = hear("hola Luis qué tal");
        assertTrue(dialog.findViewById(R.id.viewCorrect).isShown());
        assertEquals(LINE, text(dialog.findViewById(R.id.textCorrect)));
        assertFalse(dialog.findViewById(R.id.viewError).isShown());
    }

    @Test
    public void aDifferentSentenceShowsTheWrongAndTheMissingWords() {
        // One word is swapped: the heard word must be the single struck-through span in the error
        // text, and the expected word the single underlined span in the missing text.
        AppCompatDialog dialog = hear("hola Pedro qué tal");
        assertFalse(dialog.findViewById(R.id.viewCorrect).isShown());
        assertEquals("Pedro", marked(dialog.findViewById(R.id.textError), StrikethroughSpan.class));
        assertEquals("Luis", marked(dialog.findViewById(R.id.textMiss), UnderlineSpan.class));
    }

    @Test
    public void noMatchListensAgain() {
        // With null, the recognizer gets ready but gives no result, leaving it to be driven below.
        hear(null);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Intent first = shadowOf(recognizer).getLastRecognizerIntent();
        // ERROR_NO_MATCH must start a new listen: a different intent object, still asking for
        // "es-ES".
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        idle();
        // assertNotSame compares identity, so even a new intent with equal extras passes.
        assertNotSame(first, shadowOf(recognizer).getLastRecognizerIntent());
        assertEquals("es-ES", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
    }

    @Test
    public void nextLessonMarksLearnedAndOpensTheTestWhileFinishGoesBack() {
        pager.setCurrentItem(6, false);
        idle();
        page(6).findViewById(R.id.btn_next_lesson).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        // The test screen must receive the same category, id 1.
        assertEquals(1, ((Category) next.getParcelableExtra("category")).getId());
        assertTrue(activity.isFinishing());
        // The Category row for id 1 must have is_learn set to 1.
        Cursor c = new ConEsAssetDatabaseHelper(app).getReadableDatabase().rawQuery("SELECT is_learn FROM Category WHERE _id = ?", new String[]{"1"});
        c.moveToFirst();
        assertEquals(1, c.getInt(0));

        // Calling setUp again builds a new activity and rebinds activity and pager, so the finish
        // button is tried on a fresh screen.
        setUp();
        pager.setCurrentItem(6, false);
        idle();
        page(6).findViewById(R.id.btn_finish).performClick();
        idle();
        // Finish starts nothing and only closes the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /** Opens the recording dialog of the first line and lets the recognizer hear text (null: no result yet). */
    private AppCompatDialog hear(String heard) {
        // Granted first, so the tap opens the dialog instead of asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page(0).findViewById(R.id.img_micro_record).performClick();
        idle();
        AppCompatDialog dialog = (AppCompatDialog) ShadowDialog.getLatestDialog();
        // The speaker control starts the recognizer that getLatestSpeechRecognizer returns.
        dialog.findViewById(R.id.fr_speaker).performClick();
        idle();
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Ready and a level of 6 are played as a live session would send them, before any results.
        recognizer.triggerOnReadyForSpeech(new Bundle());
        recognizer.triggerOnRmsChanged(6f);
        if (heard != null) {
            Bundle results = new Bundle();
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
            recognizer.triggerOnResults(results);
        }
        idle();
        return dialog;
    }

    /** The pager's page for position (it keeps the current page and its neighbours). */
    private View page(int position) {
        for (int c = 0; c < pager.getChildCount(); c++) {
            View page = pager.getChildAt(c);
            // The last position is the finish page, which is not a LearnView: for it any
            // non-LearnView child matches; for other positions the child must be a LearnView whose
            // position field equals the position asked for.
            boolean last = position == pager.getAdapter().getCount() - 1;
            if (page instanceof LearnView ? !last && (int) ReflectionHelpers.getField(page, "position") == position : last) return page;
        }
        // Thrown when the position is off-screen and no child was built for it.
        throw new AssertionError("page " + position + " not built");
    }

    private int favourite(int id) {
        Cursor c = new ConEsAssetDatabaseHelper(app).getReadableDatabase().rawQuery("SELECT is_favorite FROM Conversation WHERE _id = ?", new String[]{String.valueOf(id)});
        c.moveToFirst();
        return c.getInt(0);
    }

    private static String marked(TextView view, Class<?> type) {
        Spanned text = (Spanned) view.getText();
        Object[] spans = text.getSpans(0, text.length(), type);
        // Exactly one span of the type is expected; the covered text is then returned.
        assertEquals(1, spans.length);
        return text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
