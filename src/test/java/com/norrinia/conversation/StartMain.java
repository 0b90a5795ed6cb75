/*
 * Drives the real app screen by screen without asserting anything. start builds the splash
 * activity, settle pumps it until it starts another activity, show records it, and the next
 * activity is built from that intent. The main looper is paused under Robolectric, so settle
 * advances it by hand while Thread.sleep gives background threads real time. The walk ends when a
 * screen starts nothing within its wait, or after 20 screens.
 */
package com.norrinia.conversation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinia.conversation.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: launches SplashActivity under Robolectric as Android would, grants what the permission
 * prompt asks, lets timers and background work run, follows each activity that starts, and for each
 * screen prints its class and visible texts and saves a PNG under target/screens/.
 * mvn -q test-compile exec:exec@start (README)
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartMain {

    /**
     * Runs only the start test through JUnitCore so that the RunWith runner and Config still
     * apply, then exits with 0 on success and 1 otherwise.
     */
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Request.method(StartMain.class, "start"));
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Files are named by step and class, such as 1-SplashActivity.png; the cap of 20 ends a
        // chain of screens that keep starting each other.
        for (int screen = 1; activity != null && screen <= 20; screen++) {
            Intent next = settle(activity);
            show(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            // The next activity is built with the started intent itself, so its extras reach it as
            // they would on a device.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Runs the screen for up to 20 s as a user would wait; answers the next screen's intent, if one starts. */
    private static Intent settle(Activity activity) throws InterruptedException {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.PermissionsRequest answered = null;
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            // Requests are compared by identity, so each prompt is answered once. A fresh int
            // array holds zeros, which equal PERMISSION_GRANTED, so every asked permission reads
            // as granted.
            if (asked != null && asked != answered) {
                answered = asked;
                Shadows.shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            // Runs main-thread work due within the next 100 ms of looper time.
            // getNextStartedActivity then takes the queued intent, and one with no component, such
            // as an implicit intent, does not count as the next screen.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            // This is a real sleep, so work on background threads can finish; the 20 s deadline is
            // wall-clock time too.
            Thread.sleep(100);
        }
        return null;
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getName());
        for (String t : texts) System.out.println("   " + t);
        // 360 by 640 dp at xhdpi is 720 by 1280 pixels; the floor of 1 keeps createBitmap from
        // rejecting a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
