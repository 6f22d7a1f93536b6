/*
 * A class with no fields or methods, so an instance carries no state.
 */
package com.tf.spreadsheet.doc.formula;

public class RangeToken {
}
