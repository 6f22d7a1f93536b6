/*
 * An interface with no methods, so implementing it only adds the type.
 */
package com.tf.spreadsheet.doc.formula;

public interface OperandHolder {
}
