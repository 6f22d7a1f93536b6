/*
 * The element view of an empty RangeValue: its size is always 0, so no index is valid, and it
 * reports random access.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * The elements of an empty RangeValue.
 */
final class NoElements implements RangeElements {
    final RangeValue owner;

    NoElements(RangeValue outer, byte unused) {
        this.owner = outer;
    }

    @Override
    public final int getSize() {
        return 0;
    }

    @Override
    public final Object getElement(int index) {
        // Every index is out of range because the size is 0. The exception message is the
        // requested index.
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }

    @Override
    public final boolean isRandomAccess() {
        return true;
    }
}
