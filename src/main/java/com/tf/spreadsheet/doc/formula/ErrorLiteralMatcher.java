package com.tf.spreadsheet.doc.formula;

/**
 * Finds which localized error literal starts at a position of a formula text.
 */
public final class ErrorLiteralMatcher {
    private ErrorLiteralMatcher() {
    }

    /**
     * Returns the ErrorStrings index of the localized literal at pos, or -1. Case is ignored.
     */
    public static int match(char[] chars, int pos) {
        char[][] names = ErrorLiterals.localNames;
        for (int i = 0; i < names.length; i++) {
            char[] name = names[i];
            if (pos + name.length > chars.length) continue;
            int j = 0;
            while (j < name.length && Character.toUpperCase(chars[pos + j]) == Character.toUpperCase(name[j])) j++;
            if (j == name.length) return i;
        }
        return -1;
    }
}
