package com.tf.cvcalc.doc;

public class PaperSize {
    public Object longSide;
    public Object shortSide;
}
