package com.tf.spreadsheet.doc.util;

/**
 * An item kept in an ObjectList. Lists compare items with equals and copy them with clone.
 */
public abstract class ArrayItem implements Cloneable {
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
