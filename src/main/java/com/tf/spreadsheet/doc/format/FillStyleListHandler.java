package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.CharUtils;

/**
 * Character scanning used by the number parser and the format tokenizer.
 */
public class FillStyleListHandler {
    /** A decimal digit, full-width digits included. */
    public static boolean isDigit(char c) {
        return CharUtils.isDigit(c);
    }

    /** The index of the first character at or after from that is not a space, or -1. */
    public static int indexOfToken(char[] chars, int from) {
        for (int i = Math.max(0, from); i < chars.length; i++) {
            if (chars[i] != ' ') return i;
        }
        return -1;
    }

    /** Same as indexOfToken. */
    public static int skipSpaces(char[] chars, int from) {
        return indexOfToken(chars, from);
    }
}
