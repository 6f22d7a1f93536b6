/*
 * Orders positioned ranges by start offset alone, for the sorted sets in the reference tracker.
 */
package com.tf.write.model;

import java.util.Comparator;

/**
 * {@link PositionedRange} 객체들의 문서에서의 상대적 위치를 비교하는 Comparator.
 * 
 */
final class PositionComparator implements Comparator {
    private PositionComparator() {
    }

    PositionComparator(byte dummy) {
        this();
    }

    @Override
    public final int compare(Object o1, Object o2) {
        PositionedRange r1 = (PositionedRange) o1;
        PositionedRange r2 = (PositionedRange) o2;

        int result = 0;
        // A null operand or equal starts give 0, so a sorted set treats two ranges that start at
        // the same offset as one element.
        if (r1 != null && r2 != null) {
            if (r1.getStart() < r2.getStart()) {
                result = -1;
            } else if (r1.getStart() != r2.getStart()) {
                result = 1;
            }
        }

        return result;
    }
}
