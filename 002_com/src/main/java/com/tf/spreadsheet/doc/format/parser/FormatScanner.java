package com.tf.spreadsheet.doc.format.parser;

public class FormatScanner {
    public char[] buffer;
    public Object limit;
    public int position;
    public int start;
    public int lookahead;
}
