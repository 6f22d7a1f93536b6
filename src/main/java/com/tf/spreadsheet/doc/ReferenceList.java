/*
 * Declares the class ReferenceList, which has no fields or methods of its own.
 */
package com.tf.spreadsheet.doc;

import com.tf.cvcalc.doc.CVWorkbook;

public class ReferenceList {
}
