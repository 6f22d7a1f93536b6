package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * Base of the argument evaluators: the document and cell an argument is evaluated for, and per
 * kind of operand (token, text, number, boolean, empty, missing, range, array) what to do with
 * it: convert it, raise the kind's error code or use the kind's default value. argFlags holds
 * those choices for the argument itself and refFlags for values read through a reference.
 */
public abstract class BlipHandler {
    protected final SpreadsheetDocument document;
    /** Sheet of the cell being evaluated; references are read relative to it. */
    protected int position;
    protected int row;
    protected int column;
    protected final boolean addCacheRef;
    protected final boolean useUtilities;
    protected final boolean needsProtectionCheck;

    protected int argFlags;
    protected int refFlags;

    protected boolean tokenBoolDefault;
    protected double tokenDefault;
    protected boolean emptyTextError;
    protected boolean zeroTextError;
    protected boolean textAsTrue;
    protected byte textError = 2;
    protected double textDefault;
    protected byte numberError = 2;
    protected double numberDefault;
    protected byte booleanError = 2;
    protected double booleanDefault;
    protected boolean nullBool;
    protected byte nullError = 2;
    protected double nullDefault;
    protected boolean missingBool;
    protected byte missingError = 2;
    protected double missingDefault;
    protected boolean singleCellOnly;
    protected boolean regionAllowed;
    protected byte rangeError = 2;
    protected double rangeDefault;
    protected double arrayDefault;

    protected BlipHandler(SpreadsheetDocument document, int dbRow, int dbCol, boolean addCacheRef,
            boolean useUtilities, boolean needsProtectionCheck) {
        this.document = document;
        this.row = dbRow;
        this.column = dbCol;
        this.addCacheRef = addCacheRef;
        this.useUtilities = useUtilities;
        this.needsProtectionCheck = needsProtectionCheck;
    }

    /** Back to converting every kind of operand, with no errors and zero defaults. */
    protected void reset() {
        argFlags = 0x20 | 0x200 | 0x2 | 0x2000 | 0x2000000 | 0x20000 | 0x200000 | 0x20000000;
        refFlags = argFlags;
        singleCellOnly = false;
        regionAllowed = false;
    }

    /**
     * Sets the flags for the argument and the error codes that a range used where one cell is
     * expected raises for its row and column.
     */
    public void configure(int flags, int rowError, int colError) {
        argFlags = flags;
        refFlags = flags;
        singleCellOnly = rowError != 0 || colError != 0;
        if (rowError != 0) rangeError = (byte) rowError;
        else if (colError != 0) rangeError = (byte) colError;
    }

    public void setPosition(int sheet, int row, int col) {
        this.position = sheet;
        this.row = row;
        this.column = col;
    }
}
