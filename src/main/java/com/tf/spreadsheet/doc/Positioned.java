package com.tf.spreadsheet.doc;

/**
 * An entry placed at an offset that may be hidden.
 */
public interface Positioned {
    short getOffset();

    boolean isHidden();
}
