package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.format.parser.LookaheadNode;

public class FormatToken {
    public FormatToken(String arg0) { }
    public LookaheadNode next;
}
