package com.tf.cvcalc.doc.util;

/**
 * Helpers for criteria text with the wildcards * and ?, where ~ makes the next character plain.
 */
public class WildcardUtils {
    public static boolean hasWildcard(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '~') {
                i++;
            } else if (c == '*' || c == '?') {
                return true;
            }
        }
        return false;
    }
}
