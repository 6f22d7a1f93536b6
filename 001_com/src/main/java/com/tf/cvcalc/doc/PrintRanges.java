package com.tf.cvcalc.doc;

public class PrintRanges {
    public PrintRanges(CVSheet arg0) { }
}
