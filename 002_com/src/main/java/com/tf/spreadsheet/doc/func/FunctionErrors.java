package com.tf.spreadsheet.doc.func;

public class FunctionErrors {
    public static Throwable INVALID_VALUE;
}
