/*
 * Keeps thirteen CellMarginProperties slots in a fixed array, with index-checked get and set and
 * slot-by-slot equality.
 */
package com.tf.write.model.struct;

import com.tf.write.model.properties.CellMarginProperties;

import java.util.Arrays;

/**
 * A fixed set of 13 property slots.
 */
public final class FixedPropertySet {
    
    private CellMarginProperties[] slots;
    
    public FixedPropertySet() {
        slots = new CellMarginProperties[13];
    }
    
    public final CellMarginProperties get(final int index) {
        // An index outside 0 to 12 throws IllegalArgumentException rather than an array index
        // error; for example, get(13) fails this way.
        if (index<0 || index>=slots.length) {
            throw new IllegalArgumentException();
        }
        return slots[index];
    }
    
    public final void set(final int index, final CellMarginProperties value) {
        if (index<0 || index>=slots.length) {
            throw new IllegalArgumentException();
        }
        slots[index] = value;
    }
    
    public final boolean equals(Object obj) {
        boolean eq;

        if (this == obj) {
            eq = true;
        } else if (getClass() == obj.getClass()) {
            // Arrays.equals compares slot by slot, treating two null slots as equal and otherwise
            // using CellMarginProperties.equals.
            eq = Arrays.equals(slots, ((FixedPropertySet)obj).slots);
        } else {
            eq = false;
        }
        return eq;
    }
    
}
