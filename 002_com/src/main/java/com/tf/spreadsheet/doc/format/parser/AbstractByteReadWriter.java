package com.tf.spreadsheet.doc.format.parser;

public class AbstractByteReadWriter {
    public short readShort() { return (short) 0; }
    public int position;
    public char[] buffer;
    public int size;
}
