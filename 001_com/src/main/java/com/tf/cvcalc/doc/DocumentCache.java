package com.tf.cvcalc.doc;

public class DocumentCache {
    public DocumentCache(CVSheet arg0) { }
}
