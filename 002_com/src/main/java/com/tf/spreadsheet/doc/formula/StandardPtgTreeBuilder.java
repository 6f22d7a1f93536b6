package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class StandardPtgTreeBuilder {
    public StandardPtgTreeBuilder(byte arg0, SpreadsheetDocument arg1, LinkTable arg2, boolean arg3, boolean arg4, int arg5, int arg6, int arg7) { }
    public void reset(byte arg0, int arg1, int arg2, int arg3, boolean arg4, boolean arg5) { }
}
