package com.tf.cvcalc.doc;

/**
 * The distinct values of a filtered column in list order, and whether the column has blanks.
 */
public class FilterItems {
    public final Object[] items;
    public final boolean hasBlanks;

    public FilterItems(Object[] items, boolean hasBlanks) {
        this.items = items;
        this.hasBlanks = hasBlanks;
    }
}
