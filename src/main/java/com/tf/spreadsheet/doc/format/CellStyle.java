/*
 * Declares a public class in the format package that has no members.
 */
package com.tf.spreadsheet.doc.format;

public class CellStyle {
}
