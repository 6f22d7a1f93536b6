package com.tf.cvcalc.doc.util;

public class SortCell {
    public SortCell(RangeSorter arg0) { }
    public void capture(int arg0, int arg1) { }
    public void restore(int arg0, int arg1) { }
}
