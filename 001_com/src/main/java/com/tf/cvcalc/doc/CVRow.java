package com.tf.cvcalc.doc;

public class CVRow {
    public boolean isBlank(int arg0, int arg1) { return false; }
}
