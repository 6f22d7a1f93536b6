package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRegion;

public class MemAreaToken {
    public int extraData;
    public Object region;
}
