package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;

/**
 * A cell reference relative to the formula's base cell (token 0x2C): relative parts hold offsets.
 */
public class RelativeRefToken extends RefToken2 {

    public RelativeRefToken(CellRange ref) {
        super((byte) 0x2C, ref);
    }
}
