package com.tf.write.constant;

/**
 * WordML page orientation names, and the paper sizes Write knows with their Windows paper codes.
 */
public interface AlignmentNames {
    /** w:orient, indexed by code. */
    String[] ORIENTATIONS = { "portrait", "landscape" };

    /** Windows paper codes: Letter, Legal, Executive, A4, A5, B5 (JIS), A3, B4 (JIS). */
    int[] PAPER_TYPES = { 1, 5, 7, 9, 11, 13, 8, 12 };

    /** Width and height in twips, portrait, row for row with PAPER_TYPES. */
    int[][] PAPER_SIZES = {
        { 12240, 15840 }, { 12240, 20160 }, { 10440, 15120 }, { 11906, 16838 },
        { 8391, 11906 }, { 10319, 14571 }, { 16838, 23811 }, { 14571, 20639 } };
}
