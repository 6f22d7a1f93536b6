package com.tf.spreadsheet.doc.formula;

/**
 * One value seen as a range of one element; every index reads that value.
 */
final class ScalarElements implements RangeElements {
    final RangeValue owner;
    private final Object value;

    ScalarElements(RangeValue outer, Object value) {
        this.owner = outer;
        this.value = value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final Object getElement(int index) {
        return this.value;
    }

    @Override
    public final boolean isRandomAccess() {
        return true;
    }
}
