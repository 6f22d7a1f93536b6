package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.Sheet;

/**
 * Base of the slices that read a window of a sheet. flag set reads the cells through
 * Sheet.getCellAt, otherwise through Sheet.getCellObject.
 */
abstract class SheetSliceBase implements FlagElements {
    final RangeValue outer;
    final Sheet sheet;
    boolean flag;

    SheetSliceBase(RangeValue outer, Sheet sheet) {
        this.outer = outer;
        this.sheet = sheet;
    }

    @Override
    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    /** Cell values come from a reference, not from an array constant. */
    public final boolean isRandomAccess() {
        return false;
    }
}
