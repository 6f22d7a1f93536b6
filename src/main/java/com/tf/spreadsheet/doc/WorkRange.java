/*
 * Declares the class WorkRange, which has no fields and no methods.
 */
package com.tf.spreadsheet.doc;

public class WorkRange {
}
