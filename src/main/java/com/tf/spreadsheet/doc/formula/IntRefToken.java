package com.tf.spreadsheet.doc.formula;

/**
 * Padded token that holds an index value.
 */
public class IntRefToken extends PaddedToken implements SheetIndexedToken, FormulaToken2 {

    /**
     * Provide a value for this token
     * 
     * @param value
     *            the new value
     */
    @Override
    public final void setIndex(int value) {
        this.value = value;
    }

    /**
     * Retrieve the value of this token
     * 
     * @return the value
     */
    @Override
    public final int getIndex() {
        return this.value;
    }

    protected int value;

    /**
     * Construct a new instance of IntRefToken with type 61; the given type id is not used
     * 
     * @param tokenTypeId
     * @param value
     */
    public IntRefToken(byte tokenTypeId, int value) {
        // tokenTypeId is ignored, and this constructor always uses type 61.
        super((byte) 61);
        this.value = value;
    }

    /**
     * Construct a new instance of IntRefToken with type 60
     * 
     * @param value
     */
    public IntRefToken(int value) {
        super((byte) 60);
        this.value = value;
    }

    @Override
    public short getSize() {
        // This fixed size must equal what write emits, because computeSize and TailLengthToken
        // depend on it.
        return 11;
    }

    @Override
    public void write(FormulaByteReadWriter out) {
        out.writeByte(flags);
        // Only the low 16 bits are written. getIndex still returns the full int.
        out.writeShort((short) value);
        out.writePadding(0);
        out.writePadding(0);
    }
}
