package com.tf.cvcalc.doc;

/**
 * An entry in a value point list.
 *
 */
public final class ValuePoint implements Cloneable {

    /**
     * Constructs a value point.
     *
     * @param pos the anchor of the point
     * @param amount the weight of the point
     */
    public ValuePoint(Anchor pos, double amount) {
        position = pos;
        weight = amount;
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public final Object clone() {
        // position must be non-null. The anchor is copied, not shared.
        return new ValuePoint(position.copy(), weight);
    }

    /** The anchor of the point. */
    public Anchor position;

    /** The weight of the point. */
    public double weight;
}
