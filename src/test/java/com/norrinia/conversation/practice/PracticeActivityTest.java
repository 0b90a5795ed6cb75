/*
 * Drives PracticeActivity through Robolectric for category 1, whose six lines Ana and Luis speak
 * in turn. Two clocks are at work. Rx computation timers run on the test's TestScheduler and move
 * only through advance(), while posted main-thread work moves through idle() and idleFor(). Each
 * test moves both clocks in the order the activity needs. The end of each played line is simulated
 * by calling onFinished() directly, and the tests cover listen mode to its end panel, record
 * mode's speech recognition and timeout, the wait for the cue sound, and resuming before a speaker
 * is chosen.
 */
package com.norrinia.conversation.practice;

import static com.norrinia.conversation.ListRows.row;
import static com.norrinia.conversation.ListRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.AppTestRunner;
import com.norrinia.conversation.data.datahelper.ConversationDataSource;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.ui.practice.PracticeActivity;
import com.norrinia.conversationspanish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.translation.settings.TranslationSettings;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(AppTestRunner.class)
public class PracticeActivityTest {
    /**
     * The category's lines in the order the list must show them; tests compare growing prefixes of
     * it, e.g. subList(0, 2) once the second line is out.
     */
    private static final List<String> GREETINGS = Arrays.asList("¡Hola, Luis! ¿Qué tal?", "Muy bien, gracias. ¿Y tú?",
            "Bien también. ¿Adónde vas?", "Voy a la biblioteca.", "¡Que tengas un buen día!", "Gracias, igualmente. ¡Hasta luego!");

    /**
     * Computation scheduler for the activity's timed Rx steps; nothing scheduled on it runs until
     * advance() moves it, so each test decides exactly when a delay elapses.
     */
    private final TestScheduler clock = new TestScheduler();
    private Application app;
    private ActivityController<PracticeActivity> controller;
    private PracticeActivity practice;
    private RecyclerView lines;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // IO work runs at once on the calling thread, so loading the category's lines leaves no
        // background thread to wait for.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // English is the meaning language, which is why the marked category is read back under
        // "en" further down.
        new TranslationSettings(app).setLanguage("en");
        // Granted up front so record mode does not stop at a runtime permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Category greetings = new Category();
        greetings.setId(1);
        greetings.setLevel(1);
        controller = Robolectric.buildActivity(PracticeActivity.class, PracticeActivity.createIntent(app, greetings, 1)).setup();
        practice = controller.get();
        lines = practice.findViewById(R.id.listConversations);
        // Drains main-thread work posted during setup so the speaker chooser is in place before
        // any test looks at it.
        idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy(); // off the EventBus
        // Puts back the default schedulers so the handlers set in setUp do not leak into other
        // test classes.
        RxJavaPlugins.reset();
    }

    @Test
    public void listenModeShowsLinesInOrderEndPanelMarksCategoryAndReplayReturnsToSpeakerChoice() {
        // The overlay listing the speakers; Ana is row 0 and Luis row 1, which the record-mode
        // tests rely on when they click row 1.
        View chooser = practice.findViewById(R.id.overlap_layout);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        assertEquals(Arrays.asList("Ana", "Luis"), texts(practice.findViewById(R.id.listPersons), R.id.person));

        // Listen mode; with no speaker picked, the learner is Ana, the first row.
        click(R.id.btnPronunciation);
        assertEquals(View.GONE, chooser.getVisibility());
        assertEquals("You are: Ana", text(practice, R.id.titlePractice));
        // The first line appears only after three seconds of main-looper time, as in the other
        // tests.
        idleFor(3000);
        // Each pass checks that the first shown lines are on screen, reports the end of playback,
        // and gives one Rx second for the next line; the sixth pass ends the last line.
        for (int shown = 1; shown <= GREETINGS.size(); shown++) {
            assertEquals(GREETINGS.subList(0, shown), texts(lines, R.id.message));
            practice.onFinished(); // the player reports the end of the line
            advance(1000);
        }
        // A further second after the last line brings up the end panel, whose button reads Finish.
        advance(1000);
        assertEquals(View.VISIBLE, practice.findViewById(R.id.view_time_line).getVisibility());
        assertEquals("Finish", text(practice, R.id.btn_next_lesson));
        // Finishing practice has set the practice, learn and read flags of category 1, read back
        // through the data source.
        Category marked = ConversationDataSource.getInstance(app).getCategoryById("en", 1).blockingFirst();
        assertTrue(marked.getIsPractive() && marked.getIsLearn() && marked.getIsRead());

        // Replay empties the list and shows the chooser again, so a new run starts from speaker
        // choice.
        click(R.id.btn_replay);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        assertEquals(0, lines.getAdapter().getItemCount());
    }

    @Test
    public void recordModeHoldsOwnLineUntilCueAndRecognitionWritesHeardText() {
        untilLuisFirstTurnInRecordMode();
        View speak = row(lines, 1).findViewById(R.id.btnSpeak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        speak.performClick();
        // The click asks for a result with the platform speech recognizer action; receiveResult
        // then hands back one recognized phrase as RESULT_OK.
        ShadowActivity.IntentForResult asked = shadowOf(practice).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("muy bien gracias y tú")));
        shadowOf(practice).receiveResult(asked.intent, Activity.RESULT_OK, heard);
        idle();
        // Row 1 is Luis's own line; its recordMessage now holds the recognized text.
        assertEquals("muy bien gracias y tú", text(row(lines, 1), R.id.recordMessage));
    }

    @Test
    public void recordModeTurnWithNoSpeechTimesOutMarksTheRowAndGoesOn() {
        untilLuisFirstTurnInRecordMode();
        advance(5000); // the countdown for a line of five words
        // After these further 100 ms and 1000 ms steps the speech button is hidden, row 1's
        // recordMessage holds the line's own text, and the third line is listed.
        advance(100);
        advance(1000);
        assertEquals(View.GONE, practice.findViewById(R.id.speechButton).getVisibility());
        assertEquals(GREETINGS.get(1), text(row(lines, 1), R.id.recordMessage));
        assertEquals(GREETINGS.subList(0, 3), texts(lines, R.id.message));
    }

    @Test
    public void ownLineWaitsUntilTheCueHasPlayedThrough() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0)); // each sound lasts 1.5 s
        row(practice.findViewById(R.id.listPersons), 1).performClick(); // be Luis
        click(R.id.btnRecord);
        idleFor(3000);
        practice.onFinished(); // Ana's line ends
        advance(1000); // Luis's cue loads
        // Reaches the SoundPool through the fields soundPlayer, player and soundPool by
        // reflection, so renaming any of them breaks this test; the shadow then reports the
        // voice_start cue as loaded.
        Object cuePlayer = ReflectionHelpers.getField(ReflectionHelpers.getField(practice, "soundPlayer"), "player");
        shadowOf((SoundPool) ReflectionHelpers.getField(cuePlayer, "soundPool")).notifyResourceLoaded(R.raw.voice_start, true);
        idle();
        // The cue has only just begun, with 1.5 s of playback ahead, so Luis's line is still held
        // back.
        advance(100);
        assertEquals(GREETINGS.subList(0, 1), texts(lines, R.id.message));
        // Letting 1500 ms of main-looper time pass lets the sound play through, and the 100 ms Rx
        // step then shows the second line.
        idleFor(1500);
        advance(100);
        assertEquals(GREETINGS.subList(0, 2), texts(lines, R.id.message));
    }

    @Test
    public void resumingBeforeASpeakerIsChosenStillStartsAtTheFirstLine() {
        // A pause and resume while the chooser is still up must not move playback past line one.
        controller.pause().resume();
        idle();
        click(R.id.btnPronunciation);
        idleFor(3000);
        assertEquals(GREETINGS.subList(0, 1), texts(lines, R.id.message));
    }

    /** As Luis in record mode: Ana's first line plays, then Luis's line shows after its cue. */
    private void untilLuisFirstTurnInRecordMode() {
        row(practice.findViewById(R.id.listPersons), 1).performClick(); // be Luis
        click(R.id.btnRecord);
        idleFor(3000);
        practice.onFinished(); // Ana's line ends
        advance(1000);
        assertEquals(GREETINGS.subList(0, 1), texts(lines, R.id.message)); // Luis's line waits for its cue
        practice.onFinished(); // the cue ends
        // 100 ms of Rx time after the cue brings Luis's line and the speech button.
        advance(100);
        assertEquals(GREETINGS.subList(0, 2), texts(lines, R.id.message));
        assertEquals(View.VISIBLE, practice.findViewById(R.id.speechButton).getVisibility());
    }

    /**
     * Clicks a view of the activity and runs the main-thread work the click posted, so its effects
     * can be asserted right away.
     */
    private void click(int id) {
        practice.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs only main-looper tasks already due; it leaves the looper clock where it is, so delayed
     * posts wait for idleFor().
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs each task that falls due, e.g.
     * the 3000 ms before the first line.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Moves the Rx computation clock, then drains the main looper so any main-thread work queued
     * by the elapsed timers runs before the next assertion.
     */
    private void advance(long ms) {
        clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        idle();
    }

    /**
     * Text of a TextView found anywhere in the activity; fails with ClassCastException if id names
     * another kind of view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup, kept within one list row so rows sharing the same ids can be told apart.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
