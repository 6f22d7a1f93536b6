package com.tf.spreadsheet.doc;

public class WorkbookEntry {
    public Object getHandle() { return null; }
}
