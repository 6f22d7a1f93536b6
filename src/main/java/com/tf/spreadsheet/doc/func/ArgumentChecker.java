/*
 * An empty public class that declares no fields or methods.
 */
package com.tf.spreadsheet.doc.func;

public class ArgumentChecker {
}
