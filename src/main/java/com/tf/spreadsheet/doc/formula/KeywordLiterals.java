package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CalcMessages;

/**
 * The two boolean keywords (TRUE, FALSE) in English and in the current locale. The localized
 * forms come from the calc messages and are upper-cased, as the compiler matches them in an
 * upper-cased copy of the formula.
 */
public final class KeywordLiterals {
    private static final String ENGLISH_FIRST = "TRUE";
    private static final String ENGLISH_SECOND = "FALSE";

    private KeywordLiterals() {
    }

    public static String getEnglishFirst() {
        return ENGLISH_FIRST;
    }

    public static String getEnglishSecond() {
        return ENGLISH_SECOND;
    }

    public static String getLocalizedFirst() {
        return localized("ID_BOOL_TRUE", ENGLISH_FIRST);
    }

    public static String getLocalizedSecond() {
        return localized("ID_BOOL_FALSE", ENGLISH_SECOND);
    }

    private static String localized(String key, String fallback) {
        try {
            String text = CalcMessages.getString(key);
            if (text != null && text.length() > 0 && !text.equals(key)) return text.toUpperCase();
        } catch (RuntimeException e) {
            // no localized keyword: the English one stands
        }
        return fallback;
    }
}
