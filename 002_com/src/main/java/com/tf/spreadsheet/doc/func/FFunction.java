package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class FFunction {
    public int functionKind;
    public int numberFormatIndex;
    public int evalFlags;
    public int evaluationType;
    public int argCastType;
    public int rangeBindType;
    public int argumentMode;
}
