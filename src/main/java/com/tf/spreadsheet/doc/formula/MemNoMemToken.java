package com.tf.spreadsheet.doc.formula;

/** A memory token (0x28) for a sub-expression that could not be evaluated for lack of memory. */
public class MemNoMemToken extends CachedIndexToken {
    public MemNoMemToken() {
        super((byte) 0x28);
    }
}
