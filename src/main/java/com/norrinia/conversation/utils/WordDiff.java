package com.norrinia.conversation.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Word-by-word comparison of an expected sentence with a heard one, ignoring case. The words both
 * share in order (their longest common subsequence) match; the rest are missing or wrong.
 */
public class WordDiff {

    public static class Pair<F, S> {
        public final F first;
        public final S second;

        public Pair(F first, S second) {
            this.first = first;
            this.second = second;
        }
    }

    /**
     * first: the expected words not heard; second: the heard words not expected. Each is a
     * space-separated String, empty when there are none.
     */
    public static Pair<String, String> compare(String expected, String actual) {
        String[] a = words(expected);
        String[] b = words(actual);
        int[][] lcs = new int[a.length + 1][b.length + 1];
        for (int i = a.length - 1; i >= 0; i--) {
            for (int j = b.length - 1; j >= 0; j--) {
                lcs[i][j] = a[i].equals(b[j]) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
            }
        }
        List<String> missing = new ArrayList<>();
        List<String> wrong = new ArrayList<>();
        int i = 0, j = 0;
        while (i < a.length || j < b.length) {
            if (i < a.length && j < b.length && a[i].equals(b[j])) {
                i++;
                j++;
            } else if (j == b.length || (i < a.length && lcs[i + 1][j] >= lcs[i][j + 1])) {
                missing.add(a[i++]);
            } else {
                wrong.add(b[j++]);
            }
        }
        return new Pair<>(String.join(" ", missing), String.join(" ", wrong));
    }

    private static String[] words(String text) {
        String trimmed = text.trim().toLowerCase(Locale.ROOT);
        return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }
}
