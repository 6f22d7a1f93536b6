/*
 * An empty class with no fields or methods, so it holds no state.
 */
package com.tf.cvcalc.doc;

public class SheetData {
}
