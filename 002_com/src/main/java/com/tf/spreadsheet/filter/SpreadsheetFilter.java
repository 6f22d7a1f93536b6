package com.tf.spreadsheet.filter;

public interface SpreadsheetFilter {
}
