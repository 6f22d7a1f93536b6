package com.tf.cvcalc.doc.filter;

public class FilterListener {
    public Object documentLoaded() { return null; }
    public Object activeSheetChanged(int arg0, int arg1) { return null; }
    public Object sheetRemoved(int arg0) { return null; }
}
