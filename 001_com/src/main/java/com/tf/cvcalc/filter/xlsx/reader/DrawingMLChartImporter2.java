package com.tf.cvcalc.filter.xlsx.reader;

import com.seltatec.io.DocumentSession;
import com.tf.cvcalc.doc.CVChartObject;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class DrawingMLChartImporter2 {
    public DrawingMLChartImporter2(SpreadsheetDocument arg0, Object arg1, CachedZipFile arg2, String arg3, Sheet arg4, DocumentSession arg5) { }
    public void setChartDoc(CVChartObject arg0) { }
    public void setHostControlShape(CVHostControlShape arg0) { }
    public void setTheme(ThemeCore arg0) { }
    public void doImport() { }
    public void setChartWidth(int arg0) { }
    public void setChartHeight(int arg0) { }
}
