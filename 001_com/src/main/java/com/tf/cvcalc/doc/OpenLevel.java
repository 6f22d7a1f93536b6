package com.tf.cvcalc.doc;

public class OpenLevel {
    public byte level;
    public int start;
}
