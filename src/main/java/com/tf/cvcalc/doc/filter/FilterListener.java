package com.tf.cvcalc.doc.filter;

/**
 * Told by the workbook when it has loaded, when the active sheet changes and when a sheet goes,
 * so auto filters can follow.
 */
public interface FilterListener {
    void documentLoaded();

    void activeSheetChanged(int oldSheet, int newSheet);

    void sheetRemoved(int sheetIndex);
}
