package com.tf.spreadsheet.doc.formula;

/**
 * Single-byte token of type 1 followed by the value 2
 */
public final class PlaceholderToken extends OneByteOperandToken {

    /**
     * Construct a new PlaceholderToken
     */
    public PlaceholderToken() {
        // ReferenceFixer gives this type-1 token no special handling. As a function operand it is
        // skipped.
        super((byte) 1);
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
