package com.tf.spreadsheet.doc.formula;

/**
 * Token that holds a kind byte and a count byte
 */
public final class ExtraDataToken extends OneByteOperandToken {

    /**
     * Construct a new instance of ExtraDataToken
     * 
     * @param kind
     * @param arrayRef
     */
    public ExtraDataToken(byte kind, int arrayRef) {
        super((byte) 64);
        this.kind = kind;
        // arrayRef is stored as count.
        this.count = arrayRef;
    }

    @Override
    public final short getSize() {
        return (short) (super.getSize() + 2);
    }

    @Override
    public final void accept(TokenVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public final void write(FormulaByteReadWriter out) {
        super.write(out);
        out.writeByte(kind);
        // Only the low byte of count is written. For example, 300 is written as 44.
        out.writeByte((byte) (count));
    }

    /**
     * Switch this token to type 65
     */
    public final void setAlternateType() {
        // Only the type changes. Size and layout stay the same.
        tokenType = 65;
    }

    /** kind byte */
    byte kind;

    /** count field */
    public int count;
}
