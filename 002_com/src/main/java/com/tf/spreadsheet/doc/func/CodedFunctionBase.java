package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class CodedFunctionBase {
    public CodedFunctionBase(SpreadsheetDocument arg0, int arg1, int arg2, boolean arg3, boolean arg4, boolean arg5) { }
}
