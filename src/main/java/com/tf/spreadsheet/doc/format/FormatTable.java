/*
 * A subclass of CellFormatState that adds nothing and keeps its palette behaviour.
 */
package com.tf.spreadsheet.doc.format;

public class FormatTable extends CellFormatState {
}
