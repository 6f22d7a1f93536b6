package com.tf.spreadsheet.doc.formula;

/**
 * An operand token of a compiled formula: its type byte followed by the operand data.
 */
public abstract class OperandToken extends ParentToken {

    public OperandToken(byte type) {
        super(type);

    }

    /** Writes the token type byte; subclasses append their data after it. */
    public void write(FormulaByteReadWriter out) {
        writeTo(out);
    }
    public int tokenType;
    public byte tokenCode;
    public byte typeByte;
    public byte type;
}
