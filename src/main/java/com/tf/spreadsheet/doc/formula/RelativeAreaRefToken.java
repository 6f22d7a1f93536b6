package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;

/**
 * An area relative to the formula's base cell (token 0x2D): relative parts hold offsets.
 */
public class RelativeAreaRefToken extends AreaRefToken {

    public RelativeAreaRefToken(CellRange ref) {
        super((byte) 0x2D, ref);
    }
}
