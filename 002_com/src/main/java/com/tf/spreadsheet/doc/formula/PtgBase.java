package com.tf.spreadsheet.doc.formula;

/**
 * Base of the function call tokens.
 */
public abstract class PtgBase extends ParentToken {

    public PtgBase(byte type) {
        super(type);

    }

    /** Writes the token type byte; subclasses append their data after it. */
    public void write(FormulaByteReadWriter out) {
        writeTo(out);
    }
    public byte ptgId;
}
