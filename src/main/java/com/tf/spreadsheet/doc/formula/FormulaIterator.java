package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * A cursor over the values of an argument: advance moves to the next value and tells whether
 * there is one; the evaluate methods read the value under the cursor.
 */
public interface FormulaIterator {
    boolean evaluateBoolean() throws SkipException, FunctionException;
    double evaluateNumber();
    Object evaluateValue();
    boolean advance();
}
