package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class CodedFunctionBase {
}
