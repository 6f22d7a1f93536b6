package com.tf.thinkdroid.calc.view;

import com.tf.spreadsheet.doc.util.Dimension2;

/**
 * Layout of a data bar in a cell (axis, bar extent, colours). Plain public holder; no field is checked, and unset fields keep Java's zero, false or null.
 */
public final class CellStyleInfo {
    public int axisX;
    public int barLength;
    public int barStart;
    public int barEnd;
    public boolean hasAxis;
    public boolean hasBorder;
    public boolean gradient;
    
    public Dimension2 fillColor;
    public Dimension2 borderColor;
    public Dimension2 axisColor;
}
