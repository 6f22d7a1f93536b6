/*
 * Declares the class ExtendedSettings, which has no fields and no methods of its own.
 */
package com.tf.spreadsheet.doc.extend;

public class ExtendedSettings {
}
