package com.tf.spreadsheet.doc.func;

public class RegionEmptyException extends RuntimeException {
    public static Throwable create() { return null; }
}
