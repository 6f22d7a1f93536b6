package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;

import com.seltatec.io.DocumentSession;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class CVThemeImporter2 {
    public CVThemeImporter2(Object arg0, CachedZipFile arg1, String arg2, SpreadsheetDocument arg3, DocumentSession arg4) { }
    public void doImport() { }
    public ThemeCore getTheme() { return null; }
}
