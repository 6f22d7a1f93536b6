package com.tf.spreadsheet.doc.format;

public class FormatException extends RuntimeException {
    public FormatException(String arg0) { }
    public FormatException() { }
}
