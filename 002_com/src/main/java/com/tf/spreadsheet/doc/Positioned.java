package com.tf.spreadsheet.doc;

public interface Positioned {
    short getOffset();
    boolean isHidden();
}
