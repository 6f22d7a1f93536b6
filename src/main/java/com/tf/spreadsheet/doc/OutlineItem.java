package com.tf.spreadsheet.doc;

/**
 * A row or column entry of the size tables: its size, flags and outline state.
 */
public interface OutlineItem extends Positioned {
    short getWidth();

    short getStoredWidth();

    void setWidth(short width);

    short getFlags();

    boolean isCollapsed();

    /** The size as shown: zero while hidden. */
    default int getSize() {
        return getWidth();
    }

    /** The size kept while hidden. */
    default short getStoredSize() {
        return getStoredWidth();
    }

    default void setSize(short size) {
        setWidth(size);
    }

    default void setStoredSize(short size) {
        setWidth(size);
    }

    /** The format index recorded for the entry, kept in its offset slot. */
    default short getStyle() {
        return getOffset();
    }
}
