package com.tf.spreadsheet.doc;

public class UtilInfo {
    public static Object getUtilInfo() { return null; }
}
