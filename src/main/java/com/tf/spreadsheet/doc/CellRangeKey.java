package com.tf.spreadsheet.doc;

import java.util.List;

/**
 * A key made of three indexes and a list of items.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CellRangeKey {

    // ---- Data members

    private int firstIndex;

    private int secondIndex;

    private int thirdIndex;

    private List items;

    /**
     * The list is kept as given, so later changes to it change the outcome of equals.
     */
    public CellRangeKey(int first, int second, int third, List items) {
        this.firstIndex = first;
        this.secondIndex = second;
        this.thirdIndex = third;
        this.items = items;
    }

    /**
     * Compares this instance with the specified instance for equality.
     * 
     * @return true if the two objects are equal; otherwise, false.
     */
    @Override
    public final boolean equals(Object obj) {
        // obj must be a non-null CellRangeKey with non-null items; the lists compare element by
        // element in order.
        final CellRangeKey other = (CellRangeKey) obj;
        return (other.thirdIndex == this.thirdIndex) && (other.secondIndex == this.secondIndex)
                && (other.firstIndex == this.firstIndex) && (other.items.equals(this.items));
    }

    @Override
    public final int hashCode() {
        int result = 31 * (31 * firstIndex + secondIndex) + thirdIndex;
        return 31 * result + (items == null ? 0 : items.hashCode());
    }
}
