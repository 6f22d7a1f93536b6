/*
 * An unchecked exception with no message, thrown to leave a value out of a function's input.
 */
package com.tf.spreadsheet.doc.formula;

public class SkipException extends RuntimeException {
}
