/*
 * Holds one public int field, firstSheet, which any caller can read or write.
 */
package com.tf.spreadsheet.doc;

public class ExternSheetRef {
    public int firstSheet;
}
