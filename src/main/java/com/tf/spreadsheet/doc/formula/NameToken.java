/*
 * Holds a name and the two-byte index that is written after the base token bytes. The index is
 * filled in later, for example by ReferenceResolver's visit, which looks up the name. The
 * constructors without an index leave it at 0, and every constructor sets cachedIndex to -1.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * FormulaToken for a name.
 */
public class NameToken extends TokenBase implements FormulaToken2 {
    
    /**
     * The name.
     */
    String name;
    
    /**
     * -1 means no cached sheet; RangeOperatorBuilder maps any value >= 0 through the sheet set to
     * a global sheet index.
     */
    public int cachedIndex;
    public int index;

    public NameToken(byte subType, int index, String name) {
        super(subType);
        this.index = index;
        this.name = name;
        this.cachedIndex = -1;
    }

    public NameToken(byte subType, String name) {
        super(subType);
        this.name = name;
        this.cachedIndex = -1;
    }


    /**
     * Subtype 35 is used when none is given.
     */
    public NameToken(int index, String name) {
        this((byte)35, index, name);
    }

    public NameToken(String name) {
        this((byte)35, name);
    }

    /**
     * @see com.tf.spreadsheet.doc.formula.TokenBase#getSize()
     */
    @Override
    public short getSize() {
        return (short)(super.getSize() + 2);
    }

    /**
     * @see com.tf.spreadsheet.doc.formula.FormulaToken#accept(com.tf.spreadsheet.doc.formula.TokenVisitor)
     */
    @Override
    public void accept(TokenVisitor v) {
        v.visit(this);
    }

    /**
     * @see com.tf.spreadsheet.doc.formula.TokenBase#write(com.tf.spreadsheet.doc.formula.FormulaByteReadWriter)
     */
    @Override
    public void write(FormulaByteReadWriter dest) {
        super.write(dest);
        // The index is cast to short, so a value above 32767 wraps to a negative number in the
        // output.
        dest.writeShort((short)index);
    }
}
