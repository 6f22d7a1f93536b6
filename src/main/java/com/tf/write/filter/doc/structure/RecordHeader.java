package com.tf.write.filter.doc.structure;

/**
 * Record header: a type, nine flag bytes and a public count.
 */
public final class RecordHeader {
    /** TLP: the table autoformat look of a table (sprmTTlp) */
    short itl;
    byte fBorders;
    byte fShading;
    byte fFont;
    byte fColor;
    byte fBestFit;
    byte fHdrRows;
    byte fLastRow;
    byte fHdrCols;
    byte fLastCol;
    public int grfatl;

    public RecordHeader() {
        super();
    }
}
