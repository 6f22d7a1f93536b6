package com.tf.spreadsheet.doc.format.parser;

/**
 * The characters a format is read from: buffer[start..limit), read from position; the format
 * ends with a '\n' sentinel.
 */
public class CharInput {
    public char[] buffer = new char[64];
    public int limit;
    public int position;
    public int start;
    public int lookahead;
}
