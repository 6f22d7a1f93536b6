package com.tf.spreadsheet.doc.formula;

/**
 * Base of the named and cached-index tokens: the type byte followed by the token data.
 */
public abstract class TokenBase extends ParentToken {

    public TokenBase(byte type) {
        super(type);

    }

    /** Writes the token type byte; subclasses append their data after it. */
    public void write(FormulaByteReadWriter out) {
        writeTo(out);
    }
    public byte type;
    public byte getSubType() { return (byte) 0; }
}
