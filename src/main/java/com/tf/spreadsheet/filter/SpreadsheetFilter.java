package com.tf.spreadsheet.filter;

/**
 * A loader of a spreadsheet file format.
 */
public interface SpreadsheetFilter extends Loader {
}
