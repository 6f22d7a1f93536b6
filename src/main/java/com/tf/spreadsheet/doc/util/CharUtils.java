package com.tf.spreadsheet.doc.util;

/**
 * A class which is used for character manipulation
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CharUtils {
    
    /** An array containing characters of hex digits ('0', ..., 'F') */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    
    /** An array containing shifting amounts for hex conversion */
    private static final int[] HEX_SHIFTS = { 60, 56, 52, 48, 44, 40, 36, 32, 28, 24, 20, 16, 12, 8, 4, 0 };
    
    /**
     * Converts a full-width character into 1 half-width character
     * @param c         A full-width character.
     * @return          A character to be converted, or `c` as-is
     *                  if it is not able to convert to a half-width character.
     */
    public static final char toHalfWidth(char c) {
        if (c >= '\uFF00' && c <= '\uFF5E') {
            c -= 0xFEE0;
        }
        
        return c;
    }
    
    /**
     * Skip subsequent digits
     * @param token     A string of target characters
     * @param start     A starting index to search
     * @return          The next index of first non-digit character,
     *                  or string length if only digits follow.
     */
    public static final int skipDigits(char[] token, int start) {
        // If start is at or past the end, the loop body never runs and token.length is returned.
        // Full-width digits count as digits.
        for (int i = start; i < token.length; ++i) {
            char c = toHalfWidth(token[i]);
            if (c < '0' || c > '9') {
                return i;
            }
        }
        return token.length;
    }
    
    /**
     * Find an index of first interval sign (:)
     * @param token     A string of target characters
     * @param start     A starting index to search
     * @param lastDefinedNameType   Unused.
     * @return          The index of found character, or -1 if not found.
     */
    public static final int indexOfColon(char[] token, int start, char lastDefinedNameType) {
        for (int i = start, n = token.length; i < n; ++i) {
            // Only the array char is converted, so a full-width colon also matches.
            if (isSameChar(token[i], ':')) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Parses a substring as integer.
     * @param token     A string of target characters
     * @param start     A starting index
     * @param length    The length to parse
     * @return          A parsed integer. The full-width digits are converted to half-width.
     */
    public static final int parseInt(char[] token, int start, int length) {
        // A length of 0 gives an empty string, which Integer.parseInt rejects with
        // NumberFormatException. A range running past the array end throws
        // ArrayIndexOutOfBoundsException instead.
        char[] chars = new char[length];
        for (int i = 0; i < length; ++i) {
            chars[i] = toHalfWidth(token[start + i]);
        }
        
        // A leading '-' or '+' is accepted, including their full-width forms after conversion.
        return Integer.parseInt(new String(chars));
    }
    
    /**
     * Check if two characters are equals.
     * @param c1    A character to compare
     * @param c2    Another character to compare
     * @return      Equal or not.
     */
    public static final boolean isSameChar(char c1, char c2) {
        // Only c1 is converted, so c2 must already be half-width; a full-width c2 never matches.
        return toHalfWidth(c1) == c2;
    }
    
    /**
     * Check if a string starts with a target string.
     * @param token     A string of target characters
     * @param start     A starting index
     * @param s         A string to compare
     * @return          Start with or not.
     */
    public static final boolean startsWithAt(char[] token, int start, String s) {
        int length = s.length();
        for (int i = 0; i < length; ++i) {
            // An index past either end of token ends in the catch, so a partial match at the tail
            // gives false instead of throwing.
            try {
                if (toHalfWidth(token[start + i]) != toHalfWidth(s.charAt(i))) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        
        // An empty s always matches.
        return true;
    }
    
    /**
     * Converts all characters in a string to half-width
     * @param s     A string to convert
     * @return      A converted characters array
     */
    public static final char[] toHalfWidthChars(String s) {
        // toCharArray returns a new array, so the argument string is not affected. A null argument
        // throws NullPointerException.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            chars[i] = toHalfWidth(chars[i]);
        }
        
        return chars;
    }
    
    /**
     * Skip subsequent digits while moving backward
     * @param token     A string of target characters
     * @param start     A starting index to search
     * @return          The next index of first non-digit character,
     *                  or -1 if only digits precede.
     */
    public static final int skipDigitsBackward(char[] token, int start) {
        // start must be below token.length; it is read before any check.
        for (int i = start; i >= 0; --i) {
            char c = toHalfWidth(token[i]);
            if (c < '0' || c > '9') {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Skip subsequent asterisks
     * @param token     A string of target characters
     * @param start     A starting index to search
     * @return          The next index of first non-asterisk character,
     *                  or string length if only asterisks follow.
     */
    public static final int skipAsterisks(char[] token, int start, char lastDefinedNameType) {
        for (int i = start, n = token.length; i < n; ++i) {
            if (!isSameChar(token[i], '*')) {
                return i;
            }
        }
        return token.length;
    }
    
    /**
     * Returns `true` if the argument is a digit (0 through 9) or a full-width digit.
     * @param c     A character to check
     * @return      Digit or not.
     */
    public static final boolean isDigit(char c) {
        // Full-width digits are converted first, so they count as digits.
        c = CharUtils.toHalfWidth(c);
        return c >= '0' && c <= '9';
    }
    
    /**
     * Compares two characters without case consideration.
     * @param c1    A character to compare
     * @param c2    Another character to compare
     * @return      Identical or not.
     */
    public static final boolean charEqualsIgnoreCase(char c1, char c2) {
        // Only c1 is folded, so c2 must already be an upper-case half-width letter. For example,
        // 'a' against 'a' gives false.
        c1 = CharUtils.toHalfWidth(c1);
        if (c1 >= 'a' && c1 <= 'z') {  // Upper-case by dropping the 5th bit
            c1 -= 0x20;
        }
        return c1 == c2;
    }
    
    /**
     * Returns `true` if two strings matches at the starting index.
     * The comparison ignores case consideration.
     * @param src   A source string
     * @param start A starting index of the source
     * @param dst   A target string to find
     * @return      `true` if the substring is equivalent to the target string
     *              in the source string at the index, `false` otherwise.
     */
    public static final boolean regionMatchesIgnoreCase(char[] src, int start, String dst) {
        boolean ignoreCase = true;
        
        int n = dst.length();
        // A start at or past the end gives false even for an empty dst. With a valid start, an
        // empty dst gives true.
        if (start < src.length) {
            for (int i = 0; i < n; ++i) {
                try {
                    if (Character.toUpperCase(CharUtils.toHalfWidth(src[start + i])) !=
                            Character.toUpperCase(CharUtils.toHalfWidth(dst.charAt(i)))) {
                        ignoreCase = false;
                        break;
                    }
                } catch (Exception e) {
                    ignoreCase = false;
                    break;
                }
            }
        } else {
            ignoreCase = false;
        }
        
        return ignoreCase;
    }

    /**
     * Returns `true` if the argument is an ASCII letter.
     * In other words, if it is in the range 'A' through 'Z' or the range 'a' through 'z'.
     * @param c     A character to check
     * @return      A letter or not.
     */
    public static final boolean isAsciiLetter(char c) {
        // Full-width Latin letters are converted first, so they are accepted too.
        c = CharUtils.toHalfWidth(c);
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
    
    

    /** Same as regionMatchesIgnoreCase. */
    public static boolean startsWithIgnoreCase(char[] token, int start, String s) {
        return regionMatchesIgnoreCase(token, start, s);
    }

    /** Same as startsWithAt. */
    public static boolean startsWith(char[] token, int start, String s) {
        return startsWithAt(token, start, s);
    }

    /** Same as toHalfWidth: full-width digits and signs become their ASCII forms. */
    public static char normalize(char c) {
        return toHalfWidth(c);
    }
}
