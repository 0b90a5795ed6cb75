/*
 * Drives the favourites list, the about page and the two reminder receivers on the sample data, as
 * a user and the system would. setUp sets the language to English, runs io work on the test thread
 * and hands the computation scheduler to clock, which moves only when a test advances it. It also
 * marks two favourites before any screen opens. launch, tap and idle pump the paused main looper,
 * and fire schedules the reminders through the boot broadcast and fires one of them.
 */
package com.norrinia.conversation.favorite;

import static com.norrinia.conversation.ListRows.row;
import static com.norrinia.conversation.ListRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.AppTestRunner;
import com.norrinia.conversation.data.datahelper.ConversationDataSource;
import com.norrinia.conversation.receiver.Alarm24hReceiver;
import com.norrinia.conversation.receiver.AlarmFavoriteReceiver;
import com.norrinia.conversation.ui.about.AboutActivity;
import com.norrinia.conversation.ui.favorite.FavoriteActivity;
import com.norrinia.conversation.ui.home.HomeActivity;
import com.norrinia.conversation.ui.timeline.TimeLineActivity;
import com.norrinia.conversationspanish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.translation.settings.TranslationSettings;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(AppTestRunner.class)
public class FavoriteTest {
    /**
     * Computation-scheduler time that moves only through advanceTimeBy, so timed operators such as
     * a debounce wait for the test.
     */
    private final TestScheduler clock = new TestScheduler();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // The tv_mean assertions expect English meanings, so the language is set before anything
        // reads it.
        new TranslationSettings(app).setLanguage("en");
        // the learner hearts two lines
        ConversationDataSource.getInstance(app).markConversationFavorite(101).blockingFirst();
        // blockingFirst waits for each write, so both favourites exist before the first screen
        // loads.
        ConversationDataSource.getInstance(app).markConversationFavorite(202).blockingFirst();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void favouritesListTheFavouriteLinesAndRowOpensItsCategoryTimeline() {
        FavoriteActivity favorites = launch(FavoriteActivity.class, FavoriteActivity.createIntent(app));
        RecyclerView list = favorites.findViewById(R.id.listFavorite);
        assertEquals(Arrays.asList("¡Hola, Luis! ¿Qué tal?", "Me llamo Carlos. Mucho gusto."), texts(list, R.id.tv_title));
        assertEquals(Arrays.asList("Hi, Luis! How are you?", "My name is Carlos. Nice to meet you."), texts(list, R.id.tv_mean));

        tap(row(list, 1).findViewById(R.id.smContentView));
        Intent timeline = shadowOf(favorites).getNextStartedActivity();
        assertEquals(TimeLineActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals(2, timeline.getIntExtra("category_id", -1));
        assertEquals(1, timeline.getIntExtra("index", -1));
    }

    @Test
    public void deleteRemovesTheFavouriteForGood() {
        FavoriteActivity favorites = launch(FavoriteActivity.class, FavoriteActivity.createIntent(app));
        RecyclerView list = favorites.findViewById(R.id.listFavorite);
        // Deleting the first row updates the open list in place. The second launch reads the data
        // again, which shows the delete was stored and not only hidden.
        tap(row(list, 0).findViewById(R.id.btnDelete));
        assertEquals(Arrays.asList("Me llamo Carlos. Mucho gusto."), texts(list, R.id.tv_title));

        list = launch(FavoriteActivity.class, FavoriteActivity.createIntent(app)).findViewById(R.id.listFavorite);
        assertEquals(Arrays.asList("Me llamo Carlos. Mucho gusto."), texts(list, R.id.tv_title));
    }

    @Test
    public void aboutPageShowsAppNameAndActions() {
        AboutActivity about = launch(AboutActivity.class, AboutActivity.createIntent(app));
        List<String> shown = new ArrayList<>();
        // This walk keeps hidden and empty TextViews, unlike the one in StartMain. containsAll
        // needs only the three labels somewhere under the about view, and the list goes into the
        // failure message.
        collectTexts(about.findViewById(R.id.about), shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Spanish Conversation", "Facebook", "Rate this app")));
    }

    @Test
    public void dailyReminderPostsNotificationThatOpensHome() {
        Notification posted = fire(Alarm24hReceiver.class);
        assertEquals("Time for today's Spanish conversation!", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(HomeActivity.class.getName(), opened(posted));
    }

    @Test
    public void favouriteReminderPostsAFavouritesWords() {
        Notification posted = fire(AlarmFavoriteReceiver.class);
        String words = posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        // Either favourite's title passes, so the test holds whichever one the receiver posts.
        assertTrue(words, Arrays.asList("¡Hola, Luis! ¿Qué tal?", "Me llamo Carlos. Mucho gusto.").contains(words));
        assertEquals(FavoriteActivity.class.getName(), opened(posted));
    }

    /** Schedules the reminders as the app does, fires the one for receiver and returns what it posted. */
    private Notification fire(Class<?> receiver) {
        // The boot broadcast has the app schedule its alarms. Only alarms whose PendingIntent
        // targets receiver are fired, and exactly one notification must follow; if no alarm
        // matches, nothing fires and the size check fails.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                alarms().fireAlarm(alarm);
            }
        }
        idle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private static String opened(Notification notification) {
        // A content intent can carry a stack of intents. The last one is the activity that ends up
        // on top, so it names the screen that a tap opens.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        return stack[stack.length - 1].getComponent().getClassName();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup runs create through resume; the idle then lets main-thread work queued during
        // start run before the test reads the views.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** A tap on a row's button: its clicks are debounced by 300 ms. */
    private void tap(View view) {
        view.performClick();
        // Unless clock moves past the 300 ms, the debounced click never reaches its handler. The
        // idle then runs what the handler posted to the main thread.
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        idle();
    }

    private static void idle() {
        // Robolectric's main looper is paused, so posted work runs only when it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
