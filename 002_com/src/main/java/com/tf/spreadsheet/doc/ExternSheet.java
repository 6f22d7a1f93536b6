package com.tf.spreadsheet.doc;

public class ExternSheet {
    public ExternSheet(int arg0, int arg1, int arg2) { }
}
