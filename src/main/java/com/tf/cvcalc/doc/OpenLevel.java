package com.tf.cvcalc.doc;

/** An outline group still open while OutlineBuilder walks the rows: its level and first row. */
public class OpenLevel {
    public byte level;
    public int start;

    public OpenLevel(OutlineBuilder builder, byte level, int start) {
        this.level = level;
        this.start = start;
    }
}
