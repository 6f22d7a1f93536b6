/*
 * Represents a name token tied to an external reference index, always as type 57. It reports a
 * size 6 larger than its base name token, passes itself to a TokenVisitor, and writes its flags
 * followed by two 16-bit index values.
 */
package com.tf.spreadsheet.doc.formula;

public final class ExternalRefToken extends NameToken {
    
    /**
     * FormulaRewriter passes this index to createFunctionInfo when this token is the left operand
     * of a range operator.
     */
    public int externalIndex;

    public boolean absolute;

    /**
     * The type is always written as 57.
     */
    private ExternalRefToken(byte type, int externalIndex, int length, String name) {
        super((byte) 57,
            length,
            name);
        this.externalIndex = externalIndex;
    }
    
    public ExternalRefToken( 
            int externalIndex,
            int length,
            String name) {
        this((byte) 57,
            externalIndex,
            length,
            name);
    }
    
    public ExternalRefToken(
            int externalIndex,
            String name) {
        super((byte) 57,
            name);
        this.externalIndex = externalIndex;
    }
    
    @Override
    public final short getSize() {
        // For example, a base size of 3 gives 9.
        return (short) (super.getSize() + 6);
    }
    
    @Override
    public final void accept(TokenVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public final void write(FormulaByteReadWriter out) {
        out.writeByte(flags);
        // externalIndex and index are written as 16-bit values, so 40000 is written as -25536.
        out.writeShort((short) externalIndex);
        out.writeShort((short) index);
    }

}
