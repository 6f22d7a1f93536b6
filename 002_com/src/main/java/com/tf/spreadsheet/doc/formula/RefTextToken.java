package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRegion;

public class RefTextToken {
    public CellRegion name;
}
