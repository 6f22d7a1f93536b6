package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.spreadsheet.doc.func.FunctionException;

/** Factorials, as the FACT function gives them. */
public class FACT {
    /** n! for n >= 0 (1 for 0); a negative n is #NUM!. */
    public static double factorial(int n) throws FunctionException {
        if (n < 0) {
            throw new FunctionException((byte) 5);
        }
        double result = 1;
        for (int i = 2; i <= n; i++) {
            result *= i;
        }
        return result;
    }
}
