package com.tf.spreadsheet.doc.format;

public class BorderFormat {
    public BorderFormat(byte arg0, byte arg1, byte arg2) { }
    public byte extraA;
    public byte extraB;
    public byte extraC;
    public int mode;
    public int primaryIndex;
    public int fallbackIndex;
    public boolean pattern;
    public int colorSource;
    public byte altColorIndex;
    public byte colorIndex;
}
