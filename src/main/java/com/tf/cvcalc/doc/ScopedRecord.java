/*
 * A type-4 rule entry whose cell test is a condition built on first use from flagK, flagL, scope
 * and the inherited type; copy makes a new record, and copyTo copies priority, the two flags and
 * scope.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * An entry in a cell format rule list.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ScopedRecord extends SecondaryRule {

    /**
     * Constructs a rule entry.
     *
     * @param pindex the identifier of the item referred by the rule
     */
    public ScopedRecord(int pindex) {
        super(pindex);
    }

    @Override
    public final byte getType() {
        return 4;
    }

    @Override
    protected final void copyTo(SheetRule target) {
        super.copyTo(target);
        ScopedRecord t = (ScopedRecord) target;
        t.priority = priority;
        t.flagK = flagK;
        t.flagL = flagL;
        t.scope = scope;
    }

    @Override
    public final boolean matches(SpreadsheetDocument dc, int sheetIndex, int row, int column) {
        // The handler is built from the sheet of the first call and reused afterwards, and copyTo
        // does not carry it over, so a copy builds its own.
        if (handler == null) {
            handler = new TopBottomCondition(dc.getSheetOrNull(sheetIndex), flagK, flagL,
                    scope, type);
        }
        return handler.matches(dc, sheetIndex, row, column);
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final SheetRule copy() {
        ScopedRecord target = new ScopedRecord(type);
        copyTo(target);
        return target;
    }

    public short priority;

    private CellCondition handler;

    public boolean flagK;

    public boolean flagL;

    public int scope;

}
