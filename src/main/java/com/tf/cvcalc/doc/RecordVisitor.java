package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.SheetLimits;

/**
 * Callback that receives a format together with its anchor and a flag.
 */
public interface RecordVisitor {

    /**
     * Visits a format.
     *
     * @param format the format to visit
     * @param anchor the attached anchor
     * @param enabled flag to pass additional info
     */
    public void visit(SheetLimits format, CellAnchor anchor, boolean enabled);
}
