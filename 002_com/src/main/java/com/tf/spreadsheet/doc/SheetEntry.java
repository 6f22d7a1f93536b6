package com.tf.spreadsheet.doc;

public class SheetEntry {
    public Object getHandle() { return null; }
}
