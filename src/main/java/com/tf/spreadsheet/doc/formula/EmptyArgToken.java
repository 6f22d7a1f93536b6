package com.tf.spreadsheet.doc.formula;

/**
 * Single-byte token of type 16 followed by the value 2
 */
public final class EmptyArgToken extends OneByteOperandToken {

    /**
     * Construct a new EmptyArgToken
     */
    public EmptyArgToken() {
        // ReferenceFixer treats this type-16 token like a function call, using function 4 from the
        // table.
        super((byte) 16);
    }

    @Override
    public final short getSize() {
        return (short) (super.getSize() + 2);
    }

    @Override
    public final void write(FormulaByteReadWriter out) {
        super.write(out);
        out.writeShort((short) 2);
    }
}
