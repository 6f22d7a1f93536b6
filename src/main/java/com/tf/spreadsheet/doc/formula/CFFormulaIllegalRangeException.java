/*
 * Unchecked exception that adds no message, fields or methods.
 */
package com.tf.spreadsheet.doc.formula;

public class CFFormulaIllegalRangeException extends RuntimeException {
}
