package com.tf.spreadsheet.doc.formula;

/**
 * The error literals a formula may contain, in English and in the current locale, in the
 * ErrorStrings order.
 */
public final class ErrorLiterals {
    public static final char[][] englishNames = ErrorStrings.DEFAULT_ERROR_CHARS;
    public static char[][] localNames = ErrorStrings.errorChars;

    private ErrorLiterals() {
    }

    public static boolean isLocalized() {
        localNames = ErrorStrings.errorChars;
        return ErrorStrings.isLocalized();
    }
}
