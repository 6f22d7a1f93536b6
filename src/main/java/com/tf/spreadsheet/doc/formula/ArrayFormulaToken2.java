package com.tf.spreadsheet.doc.formula;

/**
 * Root token of a formula; holds the formula type.
 */
public final class ArrayFormulaToken2 extends ParentToken implements IndexedPtg {

    /**
     * Construct a new root token
     */
    public ArrayFormulaToken2() {
        // The root uses type -1.
        super((byte) -1);
    }

    @Override
    public final void accept(TokenVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public final boolean isRefParam(int opcode) {
        // opcode is ignored. The result depends only on arrayFlag, which ReferenceFixer.adjust
        // sets.
        return this.arrayFlag == 2;
    }

    /**
     * The type of the formula; 2 marks an array formula
     */
    public byte arrayFlag;
}
