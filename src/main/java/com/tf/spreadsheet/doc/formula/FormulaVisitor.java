package com.tf.spreadsheet.doc.formula;

/**
 * Turns operand values into numbers for the functions. toDouble throws SkipException for a value
 * the function leaves out; the flag tells whether the value is a literal/array element (true) or
 * was read from a sheet reference (false).
 */
public abstract class FormulaVisitor {
    public abstract double toDouble(Object value) throws SkipException;

    public abstract double toDouble(Object value, boolean literal) throws SkipException;
}
