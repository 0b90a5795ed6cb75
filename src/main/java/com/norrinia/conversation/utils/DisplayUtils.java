package com.norrinia.conversation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Display flags kept in SharedPreferences: the home tutorial and the meaning line of the learn pages.
 */
public class DisplayUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("display_settings", Context.MODE_PRIVATE);
    }

    public static boolean isTutorialShown(Context context) {
        return prefs(context).getBoolean("tutorial_shown", false);
    }

    public static void setTutorialShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean("tutorial_shown", shown).apply();
    }

    public static boolean isMeaningHidden(Context context) {
        return prefs(context).getBoolean("meaning_hidden", false);
    }
}
