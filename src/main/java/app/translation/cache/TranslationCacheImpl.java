/*
 * Keeps translations in two private SharedPreferences files, one for the stored set and one for
 * the cached set, with the same key scheme in both. Each put writes one entry with apply, so the
 * disk write happens in the background while a later get in the same process already sees the
 * value.
 */
package app.translation.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * TranslationCache on SharedPreferences, one preference file per set.
 */
public class TranslationCacheImpl implements TranslationCache {
    private final SharedPreferences stored;
    private final SharedPreferences cached;

    public TranslationCacheImpl(Context context) {
        stored = context.getApplicationContext().getSharedPreferences("translation_stored", Context.MODE_PRIVATE);
        cached = context.getApplicationContext().getSharedPreferences("translation_cached", Context.MODE_PRIVATE);
    }

    /**
     * The language goes first, so the text "hola" in "fr" becomes the key "fr:hola", and the same
     * text in two languages gets two separate entries.
     */
    private static String entry(String key, String language) {
        return language + ":" + key;
    }

    @Override
    public void putStored(String key, String value, String language) {
        stored.edit().putString(entry(key, language), value).apply();
    }

    @Override
    public void putCached(String key, String value, String language) {
        cached.edit().putString(entry(key, language), value).apply();
    }

    @Override
    public String getStored(String key, String language) {
        return stored.getString(entry(key, language), null);
    }

    @Override
    public String getCached(String key, String language) {
        return cached.getString(entry(key, language), null);
    }
}
