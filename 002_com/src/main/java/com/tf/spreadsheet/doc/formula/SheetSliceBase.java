package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.Sheet;

public class SheetSliceBase {
    public boolean flag;
    public int sheet;
}
