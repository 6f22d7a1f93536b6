package com.tf.spreadsheet.doc.formula;

/**
 * Base of the extra data tokens that follow another token.
 */
public abstract class BaseToken extends ParentToken {

    public BaseToken(byte type) {
        super(type);

    }

    /** Writes the token type byte; subclasses append their data after it. */
    public void write(FormulaByteReadWriter out) {
        writeTo(out);
    }
}
