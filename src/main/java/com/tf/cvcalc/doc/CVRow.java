/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.tf.cvcalc.doc;

public class CVRow {
}
