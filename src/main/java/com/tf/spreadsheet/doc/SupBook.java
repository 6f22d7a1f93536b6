/*
 * Holds two public fields, the temporary flag and sheetCount, and has no methods.
 */
package com.tf.spreadsheet.doc;

import com.tf.cvcalc.doc.CVWorkbook;

import java.util.HashMap;

public class SupBook {
    public boolean temporary;
    public int sheetCount;
}
