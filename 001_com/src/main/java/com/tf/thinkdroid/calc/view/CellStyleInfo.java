package com.tf.thinkdroid.calc.view;

import com.tf.spreadsheet.doc.util.Dimension2;

/**
 * Plain public holder; no field is checked, and unset fields keep Java's zero, false or null.
 */
public final class CellStyleInfo {
    public int rowStart;
    public int colStart;
    public int rowEnd;
    public int colEnd;
    public boolean underline;
    public boolean italic;
    public boolean bold;
    
    public Dimension2 leftBorder;
    public Dimension2 topBorder;
    public Dimension2 rightBorder;
}
