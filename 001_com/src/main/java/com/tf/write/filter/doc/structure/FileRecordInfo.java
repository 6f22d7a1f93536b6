package com.tf.write.filter.doc.structure;

/**
 * File record entry: only the start position and size are public.
 */
public final class FileRecordInfo {
    public int fcStart;
    int reserved1;
    long fcPos;
    public int lcbSize;
    short reserved2;
    int reserved3;
    long reserved4;

    public FileRecordInfo() {
        super();
    }
}
