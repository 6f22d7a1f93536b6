package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRegion;

/**
 * A memory-area token (0x26): the precomputed ranges of the sub-expression that follows it.
 * FormulaByteBuilder writes the ranges as trailing extra data and keeps them in extraData.
 */
public class MemAreaToken extends CachedIndexToken {

    CellRegion region;
    byte[] extraData;

    public MemAreaToken(CellRegion region) {
        super((byte) 0x26);
        this.region = region;
    }

    @Override
    public void accept(TokenVisitor v) {
        v.visit(this);
    }
}
