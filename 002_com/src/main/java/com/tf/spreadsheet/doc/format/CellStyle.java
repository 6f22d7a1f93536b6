package com.tf.spreadsheet.doc.format;

public class CellStyle {
    public boolean isShrinkToFit() { return false; }
}
