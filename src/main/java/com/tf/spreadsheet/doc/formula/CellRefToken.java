package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.IndexedCellRange;

/**
 * Single-cell reference token that carries a sheet index.
 */
public final class CellRefToken extends RefToken2 implements SheetIndexedToken,
        FormulaToken2 {
    /**
     * Construct a new CellRefToken for the given reference
     * 
     * @param range
     *            the range to use
     */
    public CellRefToken(IndexedCellRange range) {
        super((byte) 58, range);
    }

    /**
     * This writes into the range object shared with getRef, so getIndex changes with it.
     */
    @Override
    public final void setIndex(int value) {
        ((IndexedCellRange) getRef()).setSheetIndex(value);
    }

    @Override
    public final short getSize() {
        // This fixed size must match the bytes that write emits, because computeSize and
        // TailLengthToken rely on it.
        return 11;
    }

    @Override
    public final void write(FormulaByteReadWriter out) {
        out.writeByte(flags);

        IndexedCellRange ref = (IndexedCellRange) getRef();
        // The same value is returned by getIndex.
        out.writeShort((short) ref.normalizeRows());

        out.writeRowCol(ref.getRow(), ref.isRowRelative());
        out.writeRowCol(ref.getColumn(), ref.isColumnRelative());
    }

    @Override
    public final int getIndex() {
        return ((IndexedCellRange) getRef()).normalizeRows();
    }
}
