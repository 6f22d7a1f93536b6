package com.tf.spreadsheet.doc.util;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * Makes new, empty workbooks; registered as the "documentFactory" property of the default
 * WorkbookContext and used when external books are loaded.
 */
public interface BackgroundFillStyleListHandler {
    SpreadsheetDocument create();
}
