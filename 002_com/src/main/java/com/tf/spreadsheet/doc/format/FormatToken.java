package com.tf.spreadsheet.doc.format;

public class FormatToken {
    public FormatToken(String arg0) { }
    public LookaheadNode next;
}
