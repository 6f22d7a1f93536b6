package com.tf.spreadsheet.doc.format;

public class ValueFormat {
    public ValueFormatter getItem(int arg0) { return null; }
}
