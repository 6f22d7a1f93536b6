package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class ExtendedPtgTreeBuilder {
    public ExtendedPtgTreeBuilder(byte arg0, SpreadsheetDocument arg1, LinkTable arg2, int arg3, boolean arg4, boolean arg5, byte arg6) { }
    public void reset(byte arg0, int arg1, int arg2, int arg3, boolean arg4, boolean arg5) { }
    public ExtendedPtgTreeBuilder(byte arg0, SpreadsheetDocument arg1, LinkTable arg2, int arg3, boolean arg4, boolean arg5) { }
}
