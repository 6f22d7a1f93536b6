package com.tf.write.filter.doc.structure;

/**
 * Record header: a type, nine flag bytes and a public count.
 */
public final class RecordHeader {
    int recType;
    byte flagsB;
    byte flagsC;
    byte flagsD;
    byte flagsE;
    byte flagsF;
    byte flagsG;
    byte flagsH;
    byte flagsI;
    byte flagsJ;
    public int count;

    public RecordHeader() {
        super();
    }
}
