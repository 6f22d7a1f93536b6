package com.tf.write.constant;

/**
 * WordML vertical alignment names of runs (w:vertAlign), indexed by code.
 */
public interface ShapeNames {

    String[] NAMES = { "baseline", "superscript", "subscript" };
    /** The same names, as the WordML run writer reads them. */
    String[] VERT_ALIGN_NAMES = NAMES;
}
