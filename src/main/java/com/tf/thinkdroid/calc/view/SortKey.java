/*
 * Pairs an integer key with an index and orders entries from the largest key to the smallest; the
 * index plays no part in comparison or equality.
 */
package com.tf.thinkdroid.calc.view;

/**
 * Creates and compare key
 *
 */
/*package*/ @edu.umd.cs.findbugs.annotations.SuppressWarnings
final class SortKey implements Comparable {

    int key = 0;
    int index = 0;

    SortKey(int key, int index) {
        this.key = key;
        this.index = index;
    }

    /**
     * Returns 1 when the other key is larger, so a sort puts higher keys first; equal keys compare
     * as 0.
     */
    @Override
    public final int compareTo(Object value) {
        SortKey rankingValue = (SortKey) value;
        if (rankingValue.key == key){
            return 0;
        }else{
            return (rankingValue.key > key) ? 1 : -1;
        }
    }

    @Override
    public final boolean equals(Object key) {
        if (!(key instanceof SortKey)) {
            return false;
        }
        SortKey rankingKey = (SortKey) key;
        return rankingKey.key == this.key;
    }
}
