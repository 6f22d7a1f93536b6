/*
 * A public interface with no methods, so implementing it adds no obligations.
 */
package com.tf.spreadsheet.doc.func;

public interface FunctionSpec {
}
