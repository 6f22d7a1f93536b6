package com.tf.spreadsheet.doc.format;

public class ValueFormatter {
    public void apply(CellFormat arg0, FontFormat arg1, ByteReader arg2) { }
}
