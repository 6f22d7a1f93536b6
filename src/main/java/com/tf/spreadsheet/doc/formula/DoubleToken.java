/*
 * Numeric token for a double literal that adds eight bytes to the inherited size and writes the
 * value after whatever super.write emits.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * double 값을 나타냄.
 */
public final class DoubleToken extends NumericToken {
    
    public DoubleToken(double value) {
        super((byte) 31, value);
    }

    @Override
    public final short getSize() {
        return (short) (super.getSize() + 8);
    }

    @Override
    public final void write(FormulaByteReadWriter out) {
        super.write(out);
        out.writeDouble(value);
    }
}
