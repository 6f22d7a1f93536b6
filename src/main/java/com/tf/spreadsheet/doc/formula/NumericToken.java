package com.tf.spreadsheet.doc.formula;

/**
 * A numeric constant token; the subclass writes the value in its own width.
 */
public abstract class NumericToken extends ParentToken {
    protected double value;

    public NumericToken(byte type, double value) {
        super(type);
        this.value = value;
    }

    /** Writes the token type byte; subclasses append their data after it. */
    public void write(FormulaByteReadWriter out) {
        writeTo(out);
    }
}
