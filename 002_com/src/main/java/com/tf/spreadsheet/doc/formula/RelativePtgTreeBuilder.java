package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class RelativePtgTreeBuilder {
    public RelativePtgTreeBuilder(byte arg0, SpreadsheetDocument arg1, LinkTable arg2, int arg3, int arg4, boolean arg5, boolean arg6) { }
    public void reset(byte arg0, int arg1, int arg2, int arg3, boolean arg4, boolean arg5) { }
}
