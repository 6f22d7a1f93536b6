package com.tf.spreadsheet.doc.func;

public class FunctionErrors {
    /** The #VALUE! error (code 2) of a value that is not of the type an argument needs. */
    public static final FunctionException INVALID_VALUE = new FunctionException((byte) 2);
}
