/*
 * Unchecked exception type that declares nothing beyond RuntimeException.
 */
package com.tf.spreadsheet.doc.formula;

public class CFFormulaUnsupportedOperatorException extends RuntimeException {
}
