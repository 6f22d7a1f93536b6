/*
 * Declares a public class in the format package with no members.
 */
package com.tf.spreadsheet.doc.format;

public class FormatLoader {
}
