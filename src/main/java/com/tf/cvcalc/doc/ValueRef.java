package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.util.Dimension2;

/**
 * A series reference entry.
 *
 */
public final class ValueRef implements Cloneable {

    /**
     * Constructs a series reference entry.
     *
     * @param amount the amount of the reference
     * @param ref the reference dimension
     */
    public ValueRef(double amount, Dimension2 ref) {
        this.amount = amount;
        reference = ref;
    }

    /**
     * Constructs a series reference entry.
     *
     * @param ref the reference dimension
     */
    public ValueRef(Dimension2 ref) {
        // Leaves amount at 0.0.
        reference = ref;
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public final Object clone() {
        // reference must be non-null. The dimension is copied, not shared.
        return new ValueRef(amount, reference.copy());
    }

    /** The amount of the reference. */
    public double amount;

    /** The reference dimension. */
    public Dimension2 reference;

}
