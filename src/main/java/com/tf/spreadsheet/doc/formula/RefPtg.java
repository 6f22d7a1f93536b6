package com.tf.spreadsheet.doc.formula;

/**
 * The missing argument token (0x16) of an empty argument in a function call.
 */
public class RefPtg extends PtgBase {

    public RefPtg() {
        super((byte) 0x16);
    }
}
