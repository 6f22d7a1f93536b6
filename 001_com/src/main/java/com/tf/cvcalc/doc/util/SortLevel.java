package com.tf.cvcalc.doc.util;

public class SortLevel {
    public boolean ascending;
    public int column;
}
