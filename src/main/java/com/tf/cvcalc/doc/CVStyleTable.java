package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.FlaggedObject;

/**
 * The workbook's style state, cleared before each import.
 */
public class CVStyleTable extends FlaggedObject {
    private final int initialFlags = flags;

    public void reset() {
        flags = initialFlags;
        extra = 0;
    }
}
