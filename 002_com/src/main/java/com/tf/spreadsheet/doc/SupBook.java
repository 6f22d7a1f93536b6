package com.tf.spreadsheet.doc;

import com.tf.cvcalc.doc.CVWorkbook;

import java.util.HashMap;

public class SupBook {
    public boolean temporary;
    public SupBook(SpreadsheetDocument arg0) { }
    public SupBook(SpreadsheetDocument arg0, int arg1, ExternalLink arg2) { }
    public void setSheetNames(String[] arg0) { }
    public String[] getSheetNames() { return null; }
    public HashMap getSheetCaches() { return null; }
    public void putSheetCache(int arg0, ExternalSheetCache arg1) { }
    public int sheetCount;
    public String getSheetName(int arg0) { return null; }
    public int getSheetIndex(String arg0) { return 0; }
}
