package com.norrinia.conversation.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norrinia.conversation.receiver.Alarm24hReceiver;
import com.norrinia.conversation.receiver.AlarmFavoriteReceiver;
import com.norrinia.conversation.ui.base.BaseActivity;

import java.io.File;
import java.util.Locale;
import java.util.Random;

/**
 * App-wide helpers: paths, store links, ads, reminders and text marks.
 */
public class AppUtils {

    public static String translatorPackage = "com.google.android.apps.translate";

    private static final Random random = new Random();

    /** The app's databases directory, made if missing, ending with a separator. */
    public static String getDatabasesDirectory(Context context) {
        File dir = context.getDatabasePath("phrasebook.db").getParentFile();
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getDeviceName() {
        return Build.MODEL.startsWith(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static void loadBannerAd(BaseActivity activity, ViewGroup lnAdmob) {
        if (lnAdmob == null) return;
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        lnAdmob.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void openFacebookPage(BaseActivity activity) {
        openUrl(activity, "https://www.facebook.com/");
    }

    public static void openPlayStore(BaseActivity activity) {
        openPlayStore(activity, activity.getPackageName());
    }

    public static void openPlayStore(Context context, String pkg) {
        openUrl(context, "https://play.google.com/store/apps/details?id=" + pkg);
    }

    public static void openInStore(Activity activity, String pkg) {
        openPlayStore(activity, pkg);
    }

    private static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /** Daily reminder: every {@code days} days from now, to Alarm24hReceiver. */
    public static void scheduleDayAlarm(Context context, int days) {
        long interval = days * AlarmManager.INTERVAL_DAY;
        setRepeatingAlarm(context, Alarm24hReceiver.class, interval, interval);
    }

    /** Favourite reminder: once a day, half a day apart from the daily one, to AlarmFavoriteReceiver. */
    public static void scheduleFavoriteAlarm(Context context) {
        setRepeatingAlarm(context, AlarmFavoriteReceiver.class, AlarmManager.INTERVAL_HALF_DAY, AlarmManager.INTERVAL_DAY);
    }

    private static void setRepeatingAlarm(Context context, Class<?> receiver, long delay, long interval) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, interval, pendingIntent);
    }

    /** Strikes through, in the text view's text, each word of {@code words}; {@code other} is the text compared with. */
    public static void strikeMatches(TextView textView, String other, String words) {
        markMatches(textView, words, true);
    }

    /** Underlines, in the text view's text, each word of {@code words}; {@code other} is the text compared with. */
    public static void underlineMatches(TextView textView, String other, String words) {
        markMatches(textView, words, false);
    }

    private static void markMatches(TextView textView, String words, boolean strike) {
        SpannableString text = new SpannableString(textView.getText());
        String lower = text.toString().toLowerCase(Locale.ROOT);
        for (String word : words.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (word.isEmpty()) continue;
            for (int i = lower.indexOf(word); i >= 0; i = lower.indexOf(word, i + 1)) {
                int end = i + word.length();
                boolean whole = (i == 0 || !Character.isLetterOrDigit(lower.charAt(i - 1)))
                        && (end == lower.length() || !Character.isLetterOrDigit(lower.charAt(end)));
                if (whole) text.setSpan(strike ? new StrikethroughSpan() : new UnderlineSpan(), i, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
    }
}
