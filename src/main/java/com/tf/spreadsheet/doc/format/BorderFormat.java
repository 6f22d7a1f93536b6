package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.ArrayItem;

/**
 * The fill part of a cell format: fill pattern and its two colors (extraA, extraB, extraC), kept
 * in the book's style table.
 */
public class BorderFormat extends ArrayItem {
    public BorderFormat(byte extraA, byte extraB, byte extraC) {
        this.extraA = extraA;
        this.extraB = extraB;
        this.extraC = extraC;
    }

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
