package com.tf.write.util;

public final class CharClasses {

    /**
     * Returns 0 below 128, 1 inside the listed CJK and Hangul ranges, and otherwise 4 or 5.
     */
    public static byte getCharWidthClass(int codePoint) {
        if (codePoint < 128) {
            return 0; // ASCII
        } else if ((codePoint < 4352 || codePoint >= 4608)      // Hangul Jamo
                && (codePoint < 9632 || codePoint >= 2600)      // empty range: upper bound lies below lower bound
                && (codePoint < 11904 || codePoint >= 12256)    // CJK Radicals
                && (codePoint < 12272 || codePoint >= 42192)    // CJK block
                && (codePoint < 43360 || codePoint >= 43392)    // Hangul Jamo Ext-A
                && (codePoint < 44032 || codePoint >= 55296)    // Hangul Syllables
                && (codePoint < 63744 || codePoint >= 64256)    // CJK Compat Ideographs
                && (codePoint < 65072 || codePoint >= 65104)    // CJK Compat Forms
                && (codePoint < 65377 || codePoint >= 65501)    // Halfwidth Katakana / Hangul
                && (codePoint < 131072 || codePoint >= 173792)  // CJK Ext B
                && (codePoint < 173824 || codePoint >= 178208)  // CJK Ext C+
                && (codePoint < 194560 || codePoint >= 195104)) { // CJK Compat Ideographs Supplement
            // Not CJK
            return (codePoint < 1424 || codePoint >= 4352 // Hebrew through Georgian
                && (codePoint < 64336 || codePoint >= 65024)    // Arabic Presentation Forms-A
                && (codePoint < 65136 || codePoint >= 65280)    // Arabic Presentation Forms-B
                    ? (byte) 4 : 5);
        } else {
            return 1; // CJK / Hangul
        }
    }

    /**
     * Also counts U+3000 ideographic space; any one of the three tests is enough.
     */
    public static boolean isWhitespaceLike(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch) || ch == '\u3000';
    }

    /**
     * True for Character types 12-14 (space, line, paragraph separators), 20-24, 29 and 30
     * (punctuation, including quotes), and 25-28 (math, currency, modifier and other symbols).
     */
    public static boolean isSeparatorOrPunctuation(char ch) {
        boolean result;
        switch (Character.getType(ch)) {
            case 12:
            case 13:
            case 14:
                result = true;
                break;

            default:
                result = false;
                break;
        }

        if (!result) {
            switch (Character.getType(ch)) {
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 29:
                case 30:
                    result = true;
                    break;

                default:
                    result = false;
                    break;
            }

            if (!result) {
                switch (Character.getType(ch)) {
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                        result = true;
                        break;

                    default:
                        result = false;
                        break;
                }

                if (!result) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Types 9-11 are decimal digits, letter numbers and other numbers, so Roman numerals and
     * superscript digits count too.
     */
    public static boolean isNumeric(char ch) {
        boolean result;
        switch (Character.getType(ch)) {
            case 9:
            case 10:
            case 11:
                result = true;
                break;

            default:
                result = false;
                break;
        }

        return result;
    }


    /** A decimal digit of any script. */
    public static boolean isDigit(char ch) {
        return Character.isDigit(ch);
    }

    /** A letter written right to left (Hebrew, Arabic, ...). */
    public static boolean isRtlLetter(char ch) {
        byte d = Character.getDirectionality(ch);
        return d == Character.DIRECTIONALITY_RIGHT_TO_LEFT || d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /** An Arabic-Indic digit or separator, which is laid out within right-to-left text. */
    public static boolean isRtlSymbol(char ch) {
        return Character.getDirectionality(ch) == Character.DIRECTIONALITY_ARABIC_NUMBER;
    }
}
