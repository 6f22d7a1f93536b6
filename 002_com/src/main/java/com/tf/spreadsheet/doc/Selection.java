package com.tf.spreadsheet.doc;

public class Selection {
    public Object activeRangeIndex;
    public int getRangeCount() { return 0; }
    public Object getActiveRange() { return null; }
    public void setRanges(Object arg0) { }
}
