package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.AbstractCellPosition;

/**
 * A key and level pair.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SortKey extends AbstractCellPosition {

    private int key;

    private short level;

    /**
     * Constructs a sort key.
     *
     * @param pkey the key
     * @param plevel the level, stored as short
     */
    SortKey(int pkey, int plevel) {
        // The level is narrowed to a short, so values outside -32768..32767 wrap. For example,
        // 40000 becomes -25536.
        key = pkey;
        level = (short) plevel;
    }

    /**
     * getPosition and getOrder return the same values as getKey and getLevel.
     */
    @Override
    public final int getPosition() {
        return key;
    }

    /**
     * Returns the key.
     */
    public final int getKey() {
        return key;
    }

    @Override
    public final int getOrder() {
        return level;
    }

    /**
     * Returns the level.
     */
    public final int getLevel() {
        return level;
    }
}
