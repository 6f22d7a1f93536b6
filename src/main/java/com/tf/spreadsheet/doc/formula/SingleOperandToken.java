package com.tf.spreadsheet.doc.formula;

/**
 * A token that wraps one operand and carries its node's attributes as extra data children.
 */
public abstract class SingleOperandToken extends ParentToken {

    public SingleOperandToken(byte type) {
        super(type);

    }

    /** Writes the token type byte; subclasses append their data after it. */
    public void write(FormulaByteReadWriter out) {
        writeTo(out);
    }
}
