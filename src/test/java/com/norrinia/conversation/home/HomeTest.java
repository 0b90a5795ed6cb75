/*
 * Robolectric tests that drive the home flow: the language chooser, HomeActivity's unit list, the
 * tutorial pages, the side menu, the remove-ads, share and review dialogs, and the alarms the
 * screen schedules. Most tests build the screen through home(), which sets English first and then
 * drains the main looper with idle(), so posted work has finished before any assertion. setUp
 * swaps the Rx io scheduler for trampoline so background loads run inline. tearDown clears the
 * purchase flag set through BillingManager and resets the Rx plugins so the next test starts
 * unpurchased. Settings such as language and visit count are read and written through
 * TranslationSettings across several launches within one test.
 */
package com.norrinia.conversation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrinia.conversation.AppTestRunner;
import com.norrinia.conversation.receiver.Alarm24hReceiver;
import com.norrinia.conversation.receiver.AlarmFavoriteReceiver;
import com.norrinia.conversation.ui._dialog.RemoveAdsDialog;
import com.norrinia.conversation.ui._dialog.ReviewDialog;
import com.norrinia.conversation.ui._dialog.ShareAppFragment;
import com.norrinia.conversation.ui.about.AboutActivity;
import com.norrinia.conversation.ui.favorite.FavoriteActivity;
import com.norrinia.conversation.ui.home.HomeActivity;
import com.norrinia.conversation.ui.language.ChooseLanguageActivity;
import com.norrinia.conversation.ui.unit.UnitActivity;
import com.norrinia.conversationspanish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import app.translation.settings.TranslationSettings;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import lib.common.app.billing.BillingManager;

/** Language choice, home's lists, tutorial, menu, dialogs and reminders. */
@RunWith(AppTestRunner.class)
public class HomeTest {
    /** The product BaseActivity checks. */
    private static final String PRODUCT_ID = "YOUR_PRODUCT_ID";

    /**
     * The Robolectric application; homeArmsBothReminders also reaches the AlarmManager through it.
     */
    private Application app;
    /**
     * Used to seed and read the chosen language and the visit count that the activities act on.
     */
    private TranslationSettings settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new TranslationSettings(app);
        // With trampoline, work scheduled on the io scheduler runs synchronously on the calling
        // thread, so database loads are done before idle() returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        BillingManager.setPurchasedForTest(PRODUCT_ID, false);
        RxJavaPlugins.reset();
    }

    @Test
    public void choiceSavesLanguageAndHomeListsTheUnits() {
        ChooseLanguageActivity chooser = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        idle();
        ListView list = chooser.findViewById(R.id.listLanguages);
        // findIndexOfItemContainingText returns -1 when no row matches, so a result of 0 or more
        // means Catalan is listed.
        assertTrue(shadowOf(list).findIndexOfItemContainingText("Catalan") >= 0);
        shadowOf(list).clickFirstItemContainingText("German");
        assertEquals("de", settings.getLanguage());
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Home is built from the chooser's own intent, so any extras the chooser put on it reach
        // the screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
        RecyclerView units = home.findViewById(R.id.listUnits);
        assertEquals(4, units.getAdapter().getItemCount());
        assertEquals("Unit 1", ((TextView) units.getChildAt(0).findViewById(R.id.txtUnitTitle)).getText().toString());
        // Child 1 is the second row; both extras are expected to be 2 for it. Because getIntExtra
        // defaults to 0 here, a missing extra fails these checks instead of passing.
        units.getChildAt(1).performClick();
        Intent unit = shadowOf(home).getNextStartedActivity();
        assertEquals(UnitActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals(2, unit.getIntExtra("index", 0));
        assertEquals(2, unit.getIntExtra("unitId", 0));
    }

    @Test
    public void tutorialPagesThenDoneHidesItForGood() {
        HomeActivity home = home();
        View tutorial = home.findViewById(R.id.view_tutorial);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        // Three Next clicks (pages 1 to 3) reach the last page, where Next is expected to be
        // hidden.
        for (int page = 1; page < 4; page++) click(home, R.id.btn_next);
        assertEquals(View.GONE, home.findViewById(R.id.btn_next).getVisibility());
        click(home, R.id.btn_done);
        assertEquals(View.GONE, tutorial.getVisibility());
        // A freshly built home() must keep the tutorial hidden, so Done has to store the choice,
        // not just hide the view.
        assertEquals(View.GONE, home().findViewById(R.id.view_tutorial).getVisibility());
    }

    @Test
    public void menuEntriesOpenTheirScreensAndDialogs() {
        HomeActivity home = home();
        click(home, R.id.btnMenu);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutMenu).getVisibility());
        assertEquals(ChooseLanguageActivity.class.getName(), clickedScreen(home, R.id.menu_language));
        // The menu closes after an entry is chosen. performClick runs the listener whatever the
        // visibility, so the later entries are clicked without reopening the menu.
        assertEquals(View.GONE, home.findViewById(R.id.layoutMenu).getVisibility());
        assertEquals(FavoriteActivity.class.getName(), clickedScreen(home, R.id.menu_favorite));
        assertEquals(AboutActivity.class.getName(), clickedScreen(home, R.id.menu_about));

        click(home, R.id.menu_share_this_app);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareAppFragment && share.isShowing());
        share.findViewById(R.id.btn_share).performClick();
        // The started intent carries the real one under EXTRA_INTENT, as a chooser intent does;
        // the test unwraps it to check its action and text.
        Intent sent = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text must include "id=" followed by the package name.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + home.getPackageName()));
    }

    @Test
    public void removeAdsOffersTheDialogUntilPurchasedThenHidesTheAdsAndThanks() {
        HomeActivity home = home();
        click(home, R.id.menu_remove_ads);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RemoveAdsDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_buy).performClick();
        assertFalse(dialog.isShowing());

        // The flag is set and home is rebuilt, so the purchase is seen when the screen is created.
        BillingManager.setPurchasedForTest(PRODUCT_ID, true);
        home = home();
        assertEquals(View.GONE, home.findViewById(R.id.fragmentAds).getVisibility());
        click(home, R.id.menu_remove_ads);
        // The latest dialog is still the earlier one, so no new dialog opened; a toast with the
        // purchased string is shown instead.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(home.getString(R.string.string_app_purchased), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countAboveThreeOffersRemoveAdsOnceAndResetsTheCount() {
        // A count of 4 is above three, so the first visit should offer the remove-ads dialog.
        settings.setCount(4);
        home();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RemoveAdsDialog);
        // After the offer the count reads 1, not 4.
        assertEquals(1, settings.getCount());
    }

    @Test
    public void fifthVisitAsksForAReviewWhoseRateOpensTheStore() {
        // Visits 1 to 4 must not ask for a review. On those visits getLatestDialog may be null,
        // and instanceof on null is false, so the check still holds.
        for (int visit = 1; visit < 5; visit++) {
            home();
            assertFalse(ShadowDialog.getLatestDialog() instanceof ReviewDialog);
        }
        HomeActivity home = home();
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review instanceof ReviewDialog && review.isShowing());
        review.findViewById(R.id.btn_rate).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link must end with "id=" and the package name.
        assertTrue(store.getDataString().endsWith("id=" + home.getPackageName()));
    }

    @Test
    public void homeArmsBothReminders() {
        home();
        // A set, because only the presence of each receiver matters, not how many alarms name it.
        Set<String> receivers = new HashSet<>();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each scheduled alarm's operation is a PendingIntent; its saved intent names the
            // receiver class.
            receivers.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(receivers.contains(Alarm24hReceiver.class.getName()));
        assertTrue(receivers.contains(AlarmFavoriteReceiver.class.getName()));
    }

    private HomeActivity home() {
        // English is set before every build, so each home screen starts with a chosen language.
        settings.setLanguage("en");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    private static void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the class of the next started activity; throws NullPointerException if the click
     * started none.
     */
    private static String clickedScreen(HomeActivity home, int id) {
        click(home, id);
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, including callbacks posted by the
        // clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
