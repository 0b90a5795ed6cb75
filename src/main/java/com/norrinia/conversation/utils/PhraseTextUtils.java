package com.norrinia.conversation.utils;

/**
 * Text of the databases. The databases that ship hold their text in plain form, so both methods
 * hand the stored text back as it is; the key is not used.
 */
public class PhraseTextUtils {

    /**
     * Text of cudu_con_es.db (called with nav.k3y()).
     */
    public static String decrypt(String key, String text) {
        return text;
    }

    /**
     * Text of phrasebook.db (called with nav.phrs()).
     */
    public static String convert(String key, String text) {
        return text;
    }
}
