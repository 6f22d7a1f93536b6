package com.tf.cvcalc.doc;

/** A value point of a conditional format (colour scale, data bar, icon set): how its threshold is computed. */
public class Anchor extends CalcSpecifier implements Cloneable {
    public Anchor() {
        super(0, 0, null);
    }

    public Anchor(int type, double value, byte[] formula) {
        super(type, value, formula);
    }

    public Anchor copy() {
        try {
            return (Anchor) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
