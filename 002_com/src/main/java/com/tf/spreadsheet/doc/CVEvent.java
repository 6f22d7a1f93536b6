package com.tf.spreadsheet.doc;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;

public class CVEvent {
    public CVEvent(SpreadsheetDocument arg0, String arg1, Sheet arg2, Sheet arg3) { }
    public CVEvent(Sheet arg0, String arg1, Object arg2, Object arg3) { }
    public CVEvent(CVWorkbook arg0, String arg1, Object arg2, Object arg3) { }
    public CVEvent(CVWorkbook arg0, String arg1, CVSheet arg2, CVSheet arg3) { }
    public CVEvent(CVWorkbook arg0, String arg1, Sheet arg2, CVSheet arg3) { }
}
