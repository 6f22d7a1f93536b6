/*
 * Declares a public class with no fields or methods of its own.
 */
package com.tf.spreadsheet.doc.format;

import java.awt.Color;

public class ColorTable {
}
