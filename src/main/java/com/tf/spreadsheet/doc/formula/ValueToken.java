package com.tf.spreadsheet.doc.formula;

/**
 * Base of the tokens carrying a small constant value.
 */
public abstract class ValueToken extends ParentToken {

    public ValueToken(byte type) {
        super(type);

    }

    /** Writes the token type byte; subclasses append their data after it. */
    public void write(FormulaByteReadWriter out) {
        writeTo(out);
    }
}
