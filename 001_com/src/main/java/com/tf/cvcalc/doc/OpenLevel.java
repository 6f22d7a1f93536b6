package com.tf.cvcalc.doc;

public class OpenLevel {
    public byte level;
    public OpenLevel(OutlineBuilder arg0, byte arg1, int arg2) { }
    public int start;
}
