/*
 * Drives SplashActivity along its start path: it asks for storage permission, puts the phrasebook
 * database into the databases directory, then starts either the language chooser or home. setUp
 * runs io work inline with trampoline, but routes computation work to a TestScheduler, so the
 * thirty-second fallback fires only when a test moves that clock. startAndAnswer launches the
 * splash, answers its permission request and drains the looper. nextScreen then polls, since the
 * phrasebook may not be ready after one idle. startedScreen reads the started intents and skips
 * the ones without a component.
 */
package com.norrinia.conversation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.norrinia.conversation.AppTestRunner;
import com.norrinia.conversation.ui.SplashActivity;
import com.norrinia.conversation.ui.home.HomeActivity;
import com.norrinia.conversation.ui.language.ChooseLanguageActivity;
import com.norrinia.conversation.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.translation.settings.TranslationSettings;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** The start: permission, phrasebook, then the chooser or home. */
@RunWith(AppTestRunner.class)
public class StartPathTest {
    /**
     * Time on this scheduler stands still until advanceTimeBy is called, so timed steps run only
     * where the test says.
     */
    private final TestScheduler clock = new TestScheduler();
    private File databases;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // The same databases directory the app resolves, so the files checked here are the ones
        // the splash writes.
        databases = new File(AppUtils.getDatabasesDirectory(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void freshInstallDownloadsPhrasebookThenOpensChooser() throws Exception {
        assertEquals(ChooseLanguageActivity.class.getName(), nextScreen(startAndAnswer(true)));
        // The database must have content, and the zip must be gone once it has been unpacked.
        assertTrue(new File(databases, "phrasebook.db").length() > 0);
        assertFalse(new File(databases, "phrasebook.zip").exists());
    }

    @Test
    public void chosenLanguageWithPhrasebookOnDiskOpensHome() throws Exception {
        new TranslationSettings(RuntimeEnvironment.getApplication()).setLanguage("de");
        // createNewFile returns false if the file already exists, so this also catches a leftover
        // file. An empty file plus a chosen language is enough to lead to home.
        assertTrue(new File(databases, "phrasebook.db").createNewFile());
        assertEquals(HomeActivity.class.getName(), nextScreen(startAndAnswer(true)));
    }

    @Test
    public void refusedPermissionShowsItsDialog() {
        startAndAnswer(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The denial dialog's title is expected to read "Storage".
        assertEquals("Storage", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void unansweredStartMovesOnAfterThirtySeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 29 s nothing has started. One more second reaches 30 s, and with no language chosen
        // the chooser starts.
        clock.advanceTimeBy(29, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, startedScreen(splash));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChooseLanguageActivity.class.getName(), startedScreen(splash));
    }

    /** Launches the splash and answers its permission prompt. */
    private SplashActivity startAndAnswer(boolean grant) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // The first requested permission must be WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Granting it in the shadow application makes later permission checks agree with the
        // result passed below.
        if (grant) shadowOf(splash.getApplication()).grantPermissions(asked.requestedPermissions);
        // The result is passed straight to the callback, because the test answers the request
        // itself.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** Waits up to 10 s, as the download runs, for the screen the splash opens. */
    private static String nextScreen(SplashActivity splash) throws InterruptedException {
        // 100 tries of 100 ms each give the 10 s limit.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String next = startedScreen(splash);
            if (next != null) return next;
            // A real sleep, so work running outside the Rx io scheduler gets wall-clock time to
            // finish.
            Thread.sleep(100);
        }
        // Returning null makes the caller's assertEquals fail with a clear value.
        return null;
    }

    /** The app screen the splash started, passing over the system's permission prompt. */
    private static String startedScreen(SplashActivity splash) {
        // getNextStartedActivity removes intents in start order. The permission prompt's intent
        // has no component, so the loop passes over it to the first intent that names a class.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) return next.getComponent().getClassName();
        }
        return null;
    }
}
