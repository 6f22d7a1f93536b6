package com.tf.spreadsheet.doc.formula;

/**
 * Operand token followed by 8 bytes of padding.
 */
public class PaddedToken extends OperandToken implements FormulaToken2 {

    /**
     * Construct a new instance of PaddedToken with the default type id
     */
    public PaddedToken() {
        super((byte) 42);
    }

    /**
     * Construct a new instance of PaddedToken with the given type id
     * 
     * @param tokenTypeId
     */
    public PaddedToken(byte tokenTypeId) {
        super(tokenTypeId);
    }

    @Override
    public short getSize() {
        // The 8 added bytes must match the two padding writes in write. Changing only one side
        // shifts the computed offsets.
        return (short) (super.getSize() + 8);
    }

    @Override
    public void write(FormulaByteReadWriter out) {
        super.write(out);
        out.writePadding(0);
        out.writePadding(0);
    }
}
