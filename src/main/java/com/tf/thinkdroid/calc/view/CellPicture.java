package com.tf.thinkdroid.calc.view;

import android.graphics.Picture;

/**
 * The recorded drawing of one cell's content, kept by the grid renderer per row and column so a
 * cell is laid out once and replayed while it stays on screen.
 */
class CellPicture extends Picture {

    CellPicture(byte kind) {
        super();
    }

    /** True for the content of text that spills over its neighbours. */
    boolean isOverflow() {
        return false;
    }

    /** True for the content of a merged range, recorded at its first cell. */
    boolean isMerged() {
        return false;
    }
}
