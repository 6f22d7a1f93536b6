package com.tf.spreadsheet.doc.formula;

/**
 * Base of the constant value tokens.
 */
public abstract class BasicToken extends ParentToken {

    public BasicToken(byte type) {
        super(type);

    }

    /** Writes the token type byte; subclasses append their data after it. */
    public void write(FormulaByteReadWriter out) {
        writeTo(out);
    }
}
