package com.tf.cvcalc.doc;

public class Anchor {
    public Anchor copy() { return null; }
}
