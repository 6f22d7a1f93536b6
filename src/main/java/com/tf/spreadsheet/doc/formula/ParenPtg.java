package com.tf.spreadsheet.doc.formula;

/**
 * The parentheses token (0x15), written after the expression it encloses.
 */
public class ParenPtg extends PtgBase {

    public ParenPtg() {
        super((byte) 0x15);
    }
}
