package app.translation.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in SharedPreferences: the language meanings are shown in, whether the
 * user has chosen it, whether translation is on, how many interstitials were shown and how often
 * the home screen was opened.
 */
public class TranslationSettings {
    private static final String PREFS = "translation_settings";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_INTERSTITIAL_COUNT = "interstitial_count";
    private static final String KEY_HOME_COUNT = "home_count";
    /**
     * Meanings are shown in English until the user chooses a language.
     */
    private static final String DEFAULT_LANGUAGE = "en";

    private final SharedPreferences preferences;

    public TranslationSettings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The two-letter code of the chosen language, or "en" while none is chosen; never null.
     */
    public String getLanguage() {
        return preferences.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    public void setLanguage(String code) {
        preferences.edit().putString(KEY_LANGUAGE, code).apply();
    }

    public boolean isLanguageChosen() {
        return preferences.contains(KEY_LANGUAGE);
    }

    public boolean isEnabled() {
        return preferences.getBoolean(KEY_ENABLED, true);
    }

    public void setEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public int getInterstitialCount() {
        return preferences.getInt(KEY_INTERSTITIAL_COUNT, 0);
    }

    public void setInterstitialCount(int count) {
        preferences.edit().putInt(KEY_INTERSTITIAL_COUNT, count).apply();
    }

    /**
     * The interstitial count, as the home screen reads it to offer removing ads.
     */
    public int getCount() {
        return getInterstitialCount();
    }

    public void setCount(int count) {
        setInterstitialCount(count);
    }

    public int getHomeCount() {
        return preferences.getInt(KEY_HOME_COUNT, 0);
    }

    public void setHomeCount(int count) {
        preferences.edit().putInt(KEY_HOME_COUNT, count).apply();
    }

    /**
     * Forgets every setting, the chosen language included.
     */
    public void reset() {
        preferences.edit().clear().apply();
    }
}
