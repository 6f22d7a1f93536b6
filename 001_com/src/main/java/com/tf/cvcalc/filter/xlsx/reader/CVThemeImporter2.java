package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;

import com.seltatec.io.DocumentSession;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class CVThemeImporter2 {
}
