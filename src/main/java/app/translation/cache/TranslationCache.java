package app.translation.cache;

/**
 * Translations by original text (or id) and language, in two sets: "stored" entries and "cached"
 * entries. A missing entry reads as null.
 */
public interface TranslationCache {
    void putStored(String key, String value, String language);

    void putCached(String key, String value, String language);

    String getStored(String key, String language);

    String getCached(String key, String language);
}
