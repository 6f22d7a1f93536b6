package com.tf.cvcalc.doc;

public class OutlineLevels {
    public int maxLevel;
    public int[] lists;
}
