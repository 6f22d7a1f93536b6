/*
 * Mutable pair of ints whose copy and clone return a new, separate instance.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.doc.DocUtil;

/**
 * (int, int) pair class.
 */
public final class ValuePair {
    public int first;
    public int second;

    public ValuePair() {}

    /**
     * Passes second to DocUtil.isValidFlag; first plays no part.
     */
    public boolean isFlagSet() {
        return DocUtil.isValidFlag(second);
    }

    // returns new ValuePair
    public ValuePair copy() {
        ValuePair o = new ValuePair();
        o.first = this.first;
        o.second = this.second;

        return o;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
