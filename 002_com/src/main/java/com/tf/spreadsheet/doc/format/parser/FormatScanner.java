package com.tf.spreadsheet.doc.format.parser;

public class FormatScanner extends CharInput {
    public char[] buffer;
    public Object limit;
    public int position;
    public int start;
    public int lookahead;
}
