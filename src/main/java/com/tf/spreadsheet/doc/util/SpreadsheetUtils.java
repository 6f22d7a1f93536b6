/*
 * An empty public class that holds no state and defines no methods.
 */
package com.tf.spreadsheet.doc.util;

public class SpreadsheetUtils {
}
