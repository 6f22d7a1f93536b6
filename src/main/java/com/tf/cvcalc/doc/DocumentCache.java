package com.tf.cvcalc.doc;

/**
 * The format a selection applies, kept for the sheet it belongs to.
 */
public class DocumentCache {
    public final CVSheet sheet;

    public DocumentCache(CVSheet sheet) {
        this.sheet = sheet;
    }
}
