/*
 * Plain field holder with no behavior; only fcStart and lcbSize are visible outside the package.
 */
package com.tf.write.filter.doc.structure;

public final class FileRecordInfo {
    public int fcStart;
    int fcEnd;
    long fcLimit;
    public int lcbSize;
    short flags;
    int spare;
    long cbCount;

    public FileRecordInfo() {
        super();
    }
}
