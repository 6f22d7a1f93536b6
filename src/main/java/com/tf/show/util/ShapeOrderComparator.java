/*
 * Sorts shapes by placeholder order from PlaceholderUtil.getPlaceholderOrder, ascending, so shapes
 * without a property (order -2) come before order 0 and up.
 */
package com.tf.show.util;

import com.tf.drawing.IShape;

import java.util.Comparator;

final class ShapeOrderComparator implements Comparator {
    private ShapeOrderComparator() {
        // Used only in PlaceholderUtil
    }

    ShapeOrderComparator(byte marker) {
        this();
    }

    @Override
    public final int compare(Object o1, Object o2) {
        IShape s1 = (IShape)o1;
        IShape s2 = (IShape)o2;

        int ord1 = PlaceholderUtil.getPlaceholderOrder(s1);
        int ord2 = PlaceholderUtil.getPlaceholderOrder(s2);

        return ord1 - ord2;
    }
}
