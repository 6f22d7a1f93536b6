/*
 * Interface that declares no methods, used only as a type.
 */
package com.tf.spreadsheet.doc.formula;

public interface ErrorCodeHolder {
}
