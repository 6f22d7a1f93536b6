package com.tf.cvcalc.filter.xlsx.reader;

import com.seltatec.io.DocumentSession;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class CVXlsxImporter {
    public CVXlsxImporter(CVWorkbook arg0, CachedZipFile arg1, DocumentSession arg2) { }
    public boolean doImport() { return false; }
    public Object getCriticalUnsupportedList() { return null; }
    public Object getProgressMax() { return null; }
    public Object getProgressMin() { return null; }
    public Object getProgressValue() { return null; }
    public Object getUnsupportedList() { return null; }
    public CVXlsxImporter(SpreadsheetDocument arg0, CachedZipFile arg1, DocumentSession arg2) { }
}
