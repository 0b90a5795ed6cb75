package com.norrinia.conversation.common;

/**
 * Makes a sentence comparable word by word: punctuation (¿ ? ¡ ! . , and the like) becomes a
 * space, runs of spaces become one, and the ends are trimmed. Letters keep their case and accents.
 */
public class TextNormalizer {

    public static String normalize(String text) {
        if (text == null) return "";
        return text.replaceAll("[^\\p{L}\\p{N}'\\s]+", " ").replaceAll("\\s+", " ").trim();
    }
}
