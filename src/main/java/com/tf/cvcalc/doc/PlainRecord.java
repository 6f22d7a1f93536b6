package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * An entry in a cell format rule list.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PlainRecord extends SheetRule {

    /**
     * Constructs a rule entry.
     *
     * @param pindex the identifier of the item referred by the rule
     */
    public PlainRecord(int pindex) {
        super(pindex);
    }

    /**
     * Type 0. collectRecords also uses instances as binary search keys.
     */
    @Override
    public final byte getType() {
        return 0;
    }

    @Override
    public final boolean matches(SpreadsheetDocument dc, int sheetIndex, int row, int column) {
        return false;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    /**
     * This class has no fields of its own, so the type value is all the copy carries.
     */
    @Override
    public final SheetRule copy() {
        return new PlainRecord(type);
    }
}
