package com.tf.drawing.filter.record;

public class MsofbtExOPT {
    public int[] data;
}
