package com.tf.cvcalc.doc.util;

public class SortLevel {
    public SortLevel(int arg0, boolean arg1) { }
    public boolean ascending;
    public int column;
}
