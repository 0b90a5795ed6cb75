/*
 * Follows a learner from the unit list into a lesson. Tapping a lesson fetches its audio and opens
 * the timeline. The timeline's four step cards open their screens, and the conversation screen
 * plays category 8's lines and marks the category read. Rx computation timers run on the shared
 * TestScheduler clock moved by advance(), idle() and idleFor() run main-thread work, and IO work
 * is synchronous. Every launched activity is kept so tearDown can destroy it.
 */
package com.norrinia.conversation.unit;

import static com.norrinia.conversation.ListRows.row;
import static com.norrinia.conversation.ListRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.AppTestRunner;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.ui.conversation.ConversationActivity;
import com.norrinia.conversation.ui.learn.LearnActivity;
import com.norrinia.conversation.ui.practice.PracticeActivity;
import com.norrinia.conversation.ui.test.TestActivity;
import com.norrinia.conversation.ui.timeline.TimeLineActivity;
import com.norrinia.conversation.ui.unit.UnitActivity;
import com.norrinia.conversation.utils.FileUtils;
import com.norrinia.conversationspanish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
public class UnitTest {
    /**
     * Category 7's four lines, which the timeline's preview dialog lists in this order.
     */
    private static final List<String> DOCTOR = Arrays.asList("Buenos días. ¿Qué le pasa?", "Me duele la cabeza y tengo fiebre.",
            "¿Desde cuándo se siente así?", "Desde ayer por la noche.");
    /**
     * Category 8's six lines, which the conversation screen shows one at a time.
     */
    private static final List<String> WEEKEND = Arrays.asList("¿Qué vas a hacer este fin de semana?",
            "Voy a ir a la playa con mi familia.", "¡Qué bien! ¿Va a hacer buen tiempo?", "Sí, va a hacer sol. ¿Y tú?",
            "Yo voy a ver una película.", "¡Que te diviertas!");
    /**
     * The timeline's step cards in step order: index i is step i for activeStep() and matches
     * screens[i] in the timeline test.
     */
    private static final int[] BLOCKS = {R.id.blockConversation, R.id.blockLearning, R.id.blockTesting, R.id.blockPractice};

    private final TestScheduler clock = new TestScheduler();
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // English meanings, so hints and timeline meanings read in English, e.g. "Greetings".
        new TranslationSettings(app).setLanguage("en");
    }

    @After
    public void tearDown() {
        // ConversationActivity stays on the EventBus while resumed
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        RxJavaPlugins.reset();
    }

    @Test
    public void tapFetchesLessonAudioWhereThePlayerReadsThenOpensTimeline() {
        Activity unit = launch(UnitActivity.class, UnitActivity.createIntent(app, 1, 1));
        RecyclerView list = unit.findViewById(R.id.listCategories);
        assertEquals(Arrays.asList("Lesson 1", "Lesson 2"), texts(list, R.id.txtLevel));
        assertEquals(Arrays.asList("Saludos", "Presentaciones"), texts(list, R.id.txtTitle));
        assertEquals(Arrays.asList("Greetings", "Introductions"), texts(list, R.id.txtHint));

        // First tap on lesson 1 fetches its audio behind a progress dialog, which ends at 100 /
        // 100 and is closed when done.
        row(list, 0).performClick();
        idle();
        Dialog download = ShadowDialog.getLatestDialog();
        assertEquals("100 / 100", ((TextView) download.findViewById(R.id.progress)).getText().toString());
        assertFalse(download.isShowing());
        // Two of the lesson's clips must now exist, non-empty, in the lesson's audio folder under
        // the app's storage.
        for (String clip : new String[] {"101.wav", "106.wav"}) {
            assertTrue(FileUtils.getFile(app, ".cudu.conversationspanish/audio/1/1/lesson-001/", clip).length() > 0);
        }
        Intent timeline = nextStarted(unit);
        assertEquals(TimeLineActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals(1, timeline.getIntExtra("category_id", -1));

        // Now on the device: the timeline opens at once, nothing is fetched again
        row(list, 0).performClick();
        idle();
        // The latest dialog is a new one whose progress text is empty, so nothing was fetched this
        // time.
        assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress)).getText().toString());
        assertEquals(1, nextStarted(unit).getIntExtra("category_id", -1));
    }

    @Test
    public void timelineActivatesFirstStepGoButtonsOpenTheirScreensAndPreviewShowsFirstLines() {
        // Category 7 has no progress yet, so step 0 is the open card.
        Activity timeline = launch(TimeLineActivity.class, TimeLineActivity.createIntent(app, 7, 4));
        assertEquals("En el médico", ((TextView) timeline.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("At the doctor's", ((TextView) timeline.findViewById(R.id.txtMean)).getText().toString());
        assertEquals(0, activeStep(timeline));

        Class<?>[] screens = {ConversationActivity.class, LearnActivity.class, TestActivity.class, PracticeActivity.class};
        // Each Go button starts its own screen and passes the category as a parcelable with id 7.
        for (int i = 0; i < 4; i++) {
            timeline.findViewById(BLOCKS[i]).findViewById(R.id.btnGo).performClick();
            Intent next = nextStarted(timeline);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(7, ((Category) next.getParcelableExtra("category")).getId());
        }

        // Preview opens a dialog listing the category's lines.
        timeline.findViewById(R.id.blockConversation).findViewById(R.id.btnPreview).performClick();
        idle();
        RecyclerView lines = ShadowDialog.getLatestDialog().findViewById(R.id.listConversations);
        assertEquals(DOCTOR, texts(lines, R.id.messageLeft));
    }

    @Test
    public void conversationShowsLinesAsPlaybackEndsMarksCategoryReadAndReplayStartsOver() {
        Activity timeline = launch(TimeLineActivity.class, TimeLineActivity.createIntent(app, 8, 4));
        assertEquals(0, activeStep(timeline));
        timeline.findViewById(R.id.blockConversation).findViewById(R.id.btnGo).performClick();
        ConversationActivity conversation = launch(ConversationActivity.class, nextStarted(timeline));
        RecyclerView list = conversation.findViewById(R.id.listConversations);
        // Before playback the prepare layout shows and no line is listed.
        assertEquals(View.VISIBLE, conversation.findViewById(R.id.prepare_layout).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        // Three seconds of main-looper time bring the first line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Passes 1 to 5 each check the lines shown so far, report the end of playback and give one
        // Rx second; after pass 5 all six lines are out.
        for (int shown = 1; shown < WEEKEND.size(); shown++) {
            assertEquals(WEEKEND.subList(0, shown), texts(list, R.id.messageLeft));
            conversation.onFinished(); // the player reports the end of the line
            advance(1000);
        }
        assertEquals(WEEKEND, texts(list, R.id.messageLeft));
        // The end panel stays hidden until the last line has played through.
        assertEquals(View.INVISIBLE, conversation.findViewById(R.id.view_time_line).getVisibility());
        conversation.onFinished();
        advance(1000);
        // After the last line ends, 3 s of Rx time in all (1 s, then 2 s) bring the end panel.
        advance(2000);
        assertEquals(View.VISIBLE, conversation.findViewById(R.id.view_time_line).getVisibility());
        // Read: the timeline now makes the second step the active one
        assertEquals(1, activeStep(launch(TimeLineActivity.class, TimeLineActivity.createIntent(app, 8, 4))));

        // Replay empties the list and shows the header at once; the first line comes back after
        // the same 3 s as at launch.
        conversation.findViewById(R.id.btn_replay).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, conversation.findViewById(R.id.header).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(WEEKEND.subList(0, 1), texts(list, R.id.messageLeft));
    }

    /** The one step whose card is open, 0 to 3. */
    private static int activeStep(Activity timeline) {
        // -1 means no open card found; the assert fails on a second open card, so any other result
        // is the only open card.
        int active = -1;
        for (int i = 0; i < 4; i++) {
            if (timeline.findViewById(BLOCKS[i]).findViewById(R.id.bottomLayout).getVisibility() == View.VISIBLE) {
                assertEquals(-1, active);
                active = i;
            }
        }
        return active;
    }

    /**
     * Sets up the activity, keeps its controller for tearDown and drains posted work before
     * handing it back.
     */
    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the Rx computation clock, then drains the main looper so work queued by the elapsed
     * timers runs.
     */
    private void advance(long ms) {
        clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        idle();
    }

    /**
     * Takes and removes the next recorded activity start, so successive calls read successive
     * starts; null when none is left.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
