package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRegion;

public class FuncToken {
    public String name;
}
