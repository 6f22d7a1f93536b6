package com.tf.spreadsheet.doc.func.standard.math;

public class FACT {
    public int factorial(int arg0) { return 0; }
}
