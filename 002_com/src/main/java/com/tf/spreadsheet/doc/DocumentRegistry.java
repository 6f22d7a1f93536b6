package com.tf.spreadsheet.doc;

public class DocumentRegistry {
    public static SpreadsheetDocument findDocument(String arg0) { return null; }
}
