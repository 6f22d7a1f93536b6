package com.tf.cvchart.view.ctrl.chart3d;

/**
 * This is a list of integers. It is a dynamic collection, so its size can be
 * increased at any time. In addition there are zero, one or more elements within the list
 * that there are unoccupied at the moment but may store elements later.
 */
public final class IntList {
    /**
     * All data. This array isn't fully filled. It can be that there are empty
     * indexes.
     */
    public int[] items;
    /**
     * Number of the elements in the list. This value isn't equals to the length of the
     * items array because of the free space for the members at the end of this array (see
     * explanation of the items array).
     */
    public int size;
    /** Current capacity i.e. safe current array length. */
    private int capacity = 4;

    /**
     * Creates new list with 4 free stores.
     */
    public IntList() {
        this(4);
    }

    /**
     * Creates an empty list. The argument is not used; the initial capacity is
     * always 4.
     *
     * @param capacity
     *            - not used.
     */
    private IntList(int capacity) {
        items = new int[this.capacity];
    }

    /**
     * Adds specified item to the list.
     *
     * @param item
     *            - the item to be added.
     */
    public final void add(int item) {
        // The array grows only once it is full. The new capacity is 2 * (size + 1), so a full list
        // of 4 grows to 10.
        if (size >= this.capacity) {
            this.capacity = (size + 1) + (size + 1);
            final int[] destItems = new int[this.capacity];
            final int[] srcItems = items;
            int i = 0;
            // Every slot of the old array is copied, so items beyond size keep their values in the
            // new array.
            for (final int t : srcItems) {
                destItems[i] = t;
                i++;
            }
            items = destItems;
        }
        // size moves past the new item, and items[size] onward holds no list elements.
        items[size++] = item;
    }
}
