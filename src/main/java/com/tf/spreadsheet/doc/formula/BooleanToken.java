/*
 * Formula token for a boolean constant: writes the base token's bytes, then one byte, 1 for true
 * or 0 for false.
 */
package com.tf.spreadsheet.doc.formula;

//tBool
public final class BooleanToken extends BasicToken {
    /** 
     * BooleanFlag (FALSE/TRUE)
     */
    boolean value;

    public BooleanToken(boolean booleanFlag) {
        super((byte) 29);
        this.value = booleanFlag;
    }

    @Override
    public final short getSize() {
        // One extra byte for the flag.
        return (short)(super.getSize() + 1);
    }

    @Override
    public final void write(FormulaByteReadWriter writer) {
        super.write(writer);
        writer.write(value? (byte) 1: (byte)0);
    }
}
