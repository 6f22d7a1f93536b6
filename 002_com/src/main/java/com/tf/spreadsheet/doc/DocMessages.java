package com.tf.spreadsheet.doc;

public class DocMessages {
    public static String getString(String arg0) { return null; }
}
