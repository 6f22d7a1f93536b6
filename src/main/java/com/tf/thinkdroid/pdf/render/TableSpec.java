package com.tf.thinkdroid.pdf.render;

/*
 * Offset and TableIndex combine to give the resource the FontProgram object will use for the
 * glyph data
 */
final class TableSpec {
    /**
     * Which loaded table a pattern uses, and its starting offset.
     */
    int tableIndex;
    int offset;

    TableSpec(int tableIndex, int offset) {
        this.tableIndex = tableIndex;
        this.offset = offset;
    }
}
