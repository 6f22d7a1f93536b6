/*
 * Padded token with a fixed 17-byte encoding, one type byte followed by four zero ints (1 + 4 × 4
 * = 17), which matches getSize.
 */
package com.tf.spreadsheet.doc.formula;

public final class ExpNameToken extends PaddedToken implements FormulaToken2 {
    
    public ExpNameToken() {
        super((byte) 43);
    }
    
    @Override
    public final short getSize() {
        return 17;
    }
    
    @Override
    public final void write(FormulaByteReadWriter out) {
        out.writeByte(type);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
    }

}
