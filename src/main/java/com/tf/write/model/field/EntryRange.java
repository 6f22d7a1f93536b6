package com.tf.write.model.field;

/**
 * The part of a story a TOC collects its entries from: [start, end), and mode 0 for the whole
 * story from start on.
 */
public class EntryRange {
    public final int mode;
    public final int start;
    public final int end;

    public EntryRange(int mode, int start, int end) {
        this.mode = mode;
        this.start = start;
        this.end = end;
    }
}
