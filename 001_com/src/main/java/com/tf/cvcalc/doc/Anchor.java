package com.tf.cvcalc.doc;

public class Anchor implements Cloneable {
    public Anchor copy() {
        try {
            return (Anchor) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
