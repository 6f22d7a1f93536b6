/*
 * A public class with no fields, constructors or methods of its own.
 */
package com.tf.spreadsheet.doc.func.basic.logical;

import com.tf.spreadsheet.doc.func.ArgumentChecker;

public class ConditionFormatter {
}
