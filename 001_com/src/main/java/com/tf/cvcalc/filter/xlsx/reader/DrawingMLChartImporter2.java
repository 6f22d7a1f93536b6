package com.tf.cvcalc.filter.xlsx.reader;

import com.seltatec.io.DocumentSession;
import com.tf.cvcalc.doc.CVChartObject;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class DrawingMLChartImporter2 {
}
