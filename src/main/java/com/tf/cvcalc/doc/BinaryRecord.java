/*
 * A type-1 rule entry that carries a raw byte payload and tests cells through a condition object
 * built on first use. matches chooses the condition class from the inherited order field, keeps it
 * in handler and hands every call to it; copy makes a new record of the same type and fills it
 * through copyTo.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.SpreadsheetDocument;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * An entry in a cell format rule list.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class BinaryRecord extends SecondaryRule {

    /**
     * Constructs a rule entry.
     *
     * @param pindex the identifier of the item referred by the rule
     */
    public BinaryRecord(int pindex) {
        super(pindex);
    }

    @Override
    public final byte getType() {
        return 1;
    }

    @Override
    protected final void copyTo(SheetRule target) {
        // data may be unset; in that case the copy's data is unset too.
        super.copyTo(target);
        BinaryRecord t = (BinaryRecord) target;
        // The payload array is duplicated rather than shared, so editing the copy's bytes leaves
        // this record intact; the cached handler is not copied, so the copy builds its own on its
        // first matches call.
        t.data = data == null ? null : new byte[data.length];
        if (data != null) {
            System.arraycopy(data, 0, t.data, 0, data.length);
        }
    }

    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final byte[] getValues() {
        return data;
    }

    @Override
    @SuppressFBWarnings(value = { "EI_EXPOSE_REP2" })
    public final void setValues(byte[] valueData) {
        data = valueData;
    }

    @Override
    public final boolean matches(SpreadsheetDocument dc, int sheetIndex, int row, int column) {
        // The handler is built once, from the sheet of the first call; later calls with another
        // sheetIndex still use that first condition object.
        if (handler == null) {
            switch (order) {
            case 27:
            case 7:
                handler = new ValueCondition(dc.getSheetOrNull(sheetIndex), order, type);
                break;

            case 5:
                handler = new TopBottomCondition(dc.getSheetOrNull(sheetIndex),
                        (TopBottomOptions) extra, type);
                break;

            case 25:
            case 26:
            case 29:
            case 30:
                handler = new AverageCondition(dc.getSheetOrNull(sheetIndex), order,
                        (StdDevOperand) extra, type);
                break;

            // Any other order value falls back to a condition that is given the byte payload.
            default:
                handler = new CachedFormulaCondition(dc.getSheetOrNull(sheetIndex), type, data);
                break;
            }
        }
        return handler.matches(dc, sheetIndex, row, column);
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final SheetRule copy() {
        BinaryRecord target = new BinaryRecord(type);
        copyTo(target);
        return target;
    }

    private byte[] data;

    private CellCondition handler;
}
