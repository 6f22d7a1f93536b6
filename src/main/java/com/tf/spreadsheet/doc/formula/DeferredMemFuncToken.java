package com.tf.spreadsheet.doc.formula;

/** A memory-function token (0x29): the sub-expression that follows it is evaluated each time. */
public class DeferredMemFuncToken extends CachedIndexToken {
    public DeferredMemFuncToken() {
        super((byte) 0x29);
    }
}
