package com.tf.spreadsheet.doc;

/**
 * Receives the workbook's load and sheet events.
 */
public interface BookEventListener {
    void onLoaded();

    void onActiveSheetChanged(int oldActive, int currentActive);

    void onSheetRemoved(int index);
}
