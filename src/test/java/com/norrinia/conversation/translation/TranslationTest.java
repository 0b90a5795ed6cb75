/*
 * Checks how meanings the database lacks reach the timeline, conversation and unit screens through
 * TranslationRepository, and what those screens do when no server translates. Catalan ("ca") gets
 * meanings from the server and Japanese ("ja") gets none. Server answers arrive on other threads
 * and are handed back through the main looper. So tests poll with waitUntil(), which sleeps and
 * runs the main looper in turn, instead of asserting at once. Each launched activity is kept in
 * started and destroyed in tearDown.
 */
package com.norrinia.conversation.translation;

import static com.norrinia.conversation.ListRows.row;
import static com.norrinia.conversation.ListRows.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.AppTestRunner;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.ui.conversation.ConversationActivity;
import com.norrinia.conversation.ui.timeline.TimeLineActivity;
import com.norrinia.conversation.ui.unit.UnitActivity;
import com.norrinia.conversationspanish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.translation.Callback;
import app.translation.TranslationRepository;
import app.translation.settings.TranslationSettings;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * Meanings the database lacks come from the translation servers TranslationRepository names, here
 * the stand-in of stubs/translate (apertium). Catalan and Japanese are languages of otherlanguage,
 * which have no meaning column; apertium has a Spanish-Catalan pair and no Spanish-Japanese one.
 */
@RunWith(AppTestRunner.class)
public class TranslationTest {
    /**
     * Every activity this test launched, so tearDown can destroy each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Each request for the computation scheduler gets a new TestScheduler that nothing
        // advances, so timed computation work never runs here.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        RxJavaPlugins.reset();
    }

    @Test
    public void timelineAndConversationShowMeaningsFromTheServer() {
        // The meaning language is set before launch so the activity reads Catalan when it loads.
        new TranslationSettings(app).setLanguage("ca");
        Activity timeline = launch(TimeLineActivity.class, TimeLineActivity.createIntent(app, 1, 1));
        // The title comes from the database in Spanish; the meaning under it comes from the
        // server.
        assertEquals("Saludos", text(timeline, R.id.txtTitle));
        assertEquals("Salutacions", text(timeline, R.id.txtMean));

        timeline.findViewById(R.id.blockConversation).findViewById(R.id.btnGo).performClick();
        // The intent the Go click recorded is launched by hand, since Robolectric only records it.
        Activity conversation = launch(ConversationActivity.class, shadowOf(timeline).getNextStartedActivity());
        // Three seconds of main-looper time let the first line and its meaning appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The whole meaning of "¡Hola, Luis! ¿Qué tal?", comma and all
        assertEquals("Hola, Luis! Què tal?", text(row(conversation.findViewById(R.id.listConversations), 0), R.id.meanLeft));
    }

    @Test
    public void unitListShowsMeaningsFromTheServerOnTheFirstVisit() {
        new TranslationSettings(app).setLanguage("ca");
        Activity unit = launch(UnitActivity.class, UnitActivity.createIntent(app, 1, 1));
        RecyclerView list = unit.findViewById(R.id.listCategories);
        // Polls for up to 10 s until no row's hint is empty, since on a first visit the meanings
        // arrive after the list is drawn.
        waitUntil(() -> !texts(list, R.id.txtHint).contains(""), 10);
        assertEquals(Arrays.asList("Salutacions", "Presentacions"), texts(list, R.id.txtHint));
    }

    @Test
    public void offlineYandexAnswersAndTheSameTextAgainComesFromTheCache() {
        new TranslationSettings(app).setLanguage("ca");
        // With no network reported the repository skips Google and asks Yandex
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TimeLineActivity timeline = launch(TimeLineActivity.class, TimeLineActivity.createIntent(app, 1, 1));
        waitUntil(() -> !text(timeline, R.id.txtMean).isEmpty(), 10);
        assertEquals("Salutacions", text(timeline, R.id.txtMean));

        // A server's answer comes only later, through the main looper: this one is there at once
        List<String> meanings = new ArrayList<>();
        // A fresh repository is asked for the same text; the callback has already fired when
        // translateText returns, so the answer came from what the earlier request stored.
        new TranslationRepository(timeline).setActivity(timeline).translateText("1", "Saludos", 0, collect(meanings));
        assertEquals(Arrays.asList("Salutacions"), meanings);
    }

    @Test
    public void withoutTranslationTheTimelineShowsNoMeaningAndStaysUsable() {
        new TranslationSettings(app).setLanguage("ja");
        TimeLineActivity timeline = launch(TimeLineActivity.class, TimeLineActivity.createIntent(app, 1, 1));
        waitUntil(() -> false, 3); // time for the Yandex request to come back empty
        assertEquals("Saludos", text(timeline, R.id.txtTitle));
        assertEquals("", text(timeline, R.id.txtMean));

        timeline.findViewById(R.id.blockConversation).findViewById(R.id.btnGo).performClick();
        Intent next = shadowOf(timeline).getNextStartedActivity();
        // With no meaning, Go still opens ConversationActivity.
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());

        // Neither server translates: the caller hears of it
        List<String> meanings = new ArrayList<>();
        new TranslationRepository(timeline).setActivity(timeline).translateText("1", "Saludos", 0, collect(meanings));
        // Waits until the callback has reported; a failure shows up as "error" through collect().
        waitUntil(() -> !meanings.isEmpty(), 10);
        assertEquals(Arrays.asList("error"), meanings);
    }

    @Test
    public void aMeaningArrivingAfterReplayClearedTheLinesGoesOnItsLine() {
        new TranslationSettings(app).setLanguage("ca");
        // Back to the default IO scheduler, so the translation request runs on a real background
        // thread and can answer after the replay.
        RxJavaPlugins.setIoSchedulerHandler(null); // the answer comes later, from another thread
        Category greetings = new Category();
        greetings.setId(1);
        greetings.setLevel(1);
        Activity conversation = launch(ConversationActivity.class, ConversationActivity.createIntent(app, greetings, 1));
        RecyclerView list = conversation.findViewById(R.id.listConversations);
        // Waits up to 10 s for the list's adapter, since loading is no longer synchronous.
        waitUntil(() -> list.getAdapter() != null, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the first line asks for its meaning
        // Replay clears the lines while the first line's meaning is still on its way.
        conversation.findViewById(R.id.btn_replay).performClick();
        // Three seconds of real time for the background answer, with the main looper run every 50
        // ms.
        waitUntil(() -> false, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The late meaning lands on the replayed first row.
        assertEquals("Hola, Luis! Què tal?", text(row(list, 0), R.id.meanLeft));
    }

    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Runs the main looper until condition holds, for at most the given seconds. */
    private static void waitUntil(BooleanSupplier condition, int seconds) {
        // seconds * 20 passes of 50 ms, e.g. 10 gives 200 passes, about ten seconds. The condition
        // is checked before each pass. If time runs out the method returns without failing,
        // leaving the caller's assertion to fail. With () -> false it simply waits the full time.
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Interruption ends the test with an unchecked exception instead of being
                // swallowed.
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Callback that records each success value, and "error" for each failure, in arrival order.
     */
    private static Callback<String> collect(List<String> into) {
        return new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                into.add(data);
            }

            @Override
            public void onError() {
                into.add("error");
            }
        };
    }

    /**
     * Looks up id in an Activity or else in a View such as a list row; any other parent fails with
     * ClassCastException.
     */
    private static String text(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
