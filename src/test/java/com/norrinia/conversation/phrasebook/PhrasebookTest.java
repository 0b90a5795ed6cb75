/*
 * Tests the phrasebook screens (category list, a category's phrases, pinning, text-to-speech and
 * search) against a database unpacked in setUp from target/content/phrasebook.zip into the app's
 * databases directory. Io work runs inline, and computation work goes to a TestScheduler, so
 * delayed steps such as a row's expansion and search results happen only when advance() moves the
 * clock and drains the looper. launch builds an activity and idles; the ListRows helpers row and
 * texts read the rendered rows of a RecyclerView.
 */
package com.norrinia.conversation.phrasebook;

import static com.norrinia.conversation.ListRows.row;
import static com.norrinia.conversation.ListRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.AppTestRunner;
import com.norrinia.conversation.ui.phrasebook.PhraseCategoryActivity;
import com.norrinia.conversation.ui.phrasebook.PhrasebookPhraseActivity;
import com.norrinia.conversation.ui.search.SearchActivity;
import com.norrinia.conversation.utils.AppUtils;
import com.norrinia.conversation.utils.DatabaseDownloader;
import com.norrinia.conversationspanish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.translation.settings.TranslationSettings;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(AppTestRunner.class)
public class PhrasebookTest {
    /**
     * Holds delayed computation work until advance() moves it forward.
     */
    private final TestScheduler clock = new TestScheduler();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // With English set, the meanings shown are the English ones the tests expect.
        new TranslationSettings(app).setLanguage("en");
        // As SplashActivity does with the downloaded zip
        DatabaseDownloader.unzip(new File("target/content/phrasebook.zip").getAbsolutePath(),
                AppUtils.getDatabasesDirectory(app));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void categoryListHoldsSearchPinnedAndStoredCategories() {
        Activity activity = launch(PhraseCategoryActivity.class, PhraseCategoryActivity.createIntent(app));
        RecyclerView list = activity.findViewById(R.id.listCategories);
        List<String> names = texts(list, R.id.tv_item_text);
        // Nine rows: the two fixed entries first, then the stored categories.
        assertEquals(9, names.size());
        assertEquals(Arrays.asList("Search phrases", "Pinned phrases"), names.subList(0, 2));
        assertTrue(names.contains("Saludos"));

        row(list, 0).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        row(list, 1).performClick();
        // The pinned entry passes "1111", the same id the pinning test uses to reopen the pinned
        // list.
        assertEquals("1111", nextStarted(activity).getStringExtra("categoryId"));
        // indexOf gives -1 if "Saludos" is missing, and row would then fail.
        row(list, names.indexOf("Saludos")).performClick();
        Intent next = nextStarted(activity);
        assertEquals(PhrasebookPhraseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("categoryId"));
    }

    @Test
    public void categoryShowsPhrasesWithMeaningsAndTapExpandsOne() {
        Activity activity = openCategory("11", "Saludos");
        assertEquals("Saludos", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.listPhrases);
        assertEquals(Arrays.asList("Hola", "Buenos días", "Buenas noches", "Adiós"), texts(list, R.id.tv_item_text));
        assertEquals(Arrays.asList("Hello", "Good morning", "Good night", "Goodbye"), texts(list, R.id.tv_item_mean));
        // A row's meaning is hidden until the row is tapped.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.layout_mean_phrasebook_phrase).getVisibility());

        row(list, 0).findViewById(R.id.phrasebook_phrase_view_item).performClick();
        // 200 ms on the test clock lets the delayed expansion run.
        advance(200);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.layout_mean_phrasebook_phrase).getVisibility());
    }

    @Test
    public void pinningPutsPhraseAmongPinnedAndUnpinningRemovesIt() {
        RecyclerView greetings = openCategory("11", "Saludos").findViewById(R.id.listPhrases);
        // The left icon toggles the pin; idle lets the change be saved before the list is
        // reopened.
        row(greetings, 0).findViewById(R.id.img_item_icon_left).performClick();
        idle();

        RecyclerView pinned = openCategory("1111", "Pinned phrases").findViewById(R.id.listPhrases);
        assertEquals(Arrays.asList("Hola"), texts(pinned, R.id.tv_item_text));
        // Unpinning from the pinned list itself; reopening it must show no rows.
        row(pinned, 0).findViewById(R.id.img_item_icon_left).performClick();
        idle();

        pinned = openCategory("1111", "Pinned phrases").findViewById(R.id.listPhrases);
        assertEquals(0, pinned.getAdapter().getItemCount());
    }

    @Test
    public void speakerPassesSpanishTextToTextToSpeech() {
        RecyclerView list = openCategory("11", "Saludos").findViewById(R.id.listPhrases);
        // Taken after the screen is built, so the last created engine is the one this screen uses.
        TextToSpeech tts = readyTextToSpeech();
        row(list, 1).findViewById(R.id.img_item_icon_right).performClick();
        assertEquals("Buenos días", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void searchFiltersByTypedTextAndDirectionSwitchReloadsTheOtherWay() {
        Activity activity = launch(SearchActivity.class, SearchActivity.createIntent(app));
        EditText search = activity.findViewById(R.id.edtSearch);
        RecyclerView list = activity.findViewById(R.id.listSentences);
        search.setText("bue");
        // The results appear only after 500 ms on the test clock. "bue" matches both capitalised
        // phrases, so the filter ignores case.
        advance(500);
        assertEquals(Arrays.asList("Buenos días", "Buenas noches"), texts(list, R.id.tv_item_text));
        assertEquals(Arrays.asList("Good morning", "Good night"), texts(list, R.id.tv_item_mean));
        // Spanish to English: the speaker speaks the Spanish phrase, not its meaning
        TextToSpeech tts = readyTextToSpeech();
        row(list, 0).findViewById(R.id.img_item_icon_right).performClick();
        assertEquals("Buenos días", shadowOf(tts).getLastSpokenText());

        // The switch swaps the columns: English in the text column, Spanish as the meaning.
        activity.findViewById(R.id.cb_language).performClick();
        idle();
        search.setText("good");
        advance(500);
        assertEquals(Arrays.asList("Good morning", "Good night", "Goodbye"), texts(list, R.id.tv_item_text));
        assertEquals(Arrays.asList("Buenos días", "Buenas noches", "Adiós"), texts(list, R.id.tv_item_mean));
        // Row 2 is "Goodbye", yet its Spanish meaning is spoken.
        row(list, 2).findViewById(R.id.img_item_icon_right).performClick();
        assertEquals("Adiós", shadowOf(tts).getLastSpokenText());
    }

    private Activity openCategory(String id, String name) {
        return launch(PhrasebookPhraseActivity.class, PhrasebookPhraseActivity.createIntent(app, id, name));
    }

    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume; idle then lets the first load finish.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void advance(long ms) {
        clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        idle();
    }

    /** The engine the screen made, reporting ready as the platform would. */
    private static TextToSpeech readyTextToSpeech() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test calls onInit with SUCCESS itself, so the screen treats the engine as ready
        // before the speaker is tapped.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    private static Intent nextStarted(Activity activity) {
        // Removes and returns the next started intent, or null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }
}
