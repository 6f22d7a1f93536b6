/*
 * Runtime exception with no message, state or behavior of its own.
 */
package com.tf.spreadsheet.doc.formula;

public class CFFormulaUnsupportedReferenceException extends RuntimeException {
}
