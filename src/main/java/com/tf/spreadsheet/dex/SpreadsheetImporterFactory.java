/*
 * Creates the importers that read a zipped spreadsheet package into a SpreadsheetDocument: one for
 * the workbook itself, one for a DrawingML chart entry belonging to a given sheet, and one for a
 * theme entry. Each call receives the cached zip and the document session.
 */
package com.tf.spreadsheet.dex;

import com.tf.cvcalc.filter.xlsx.reader.CVXlsxImporter;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.seltatec.io.DocumentSession;

public interface SpreadsheetImporterFactory {

	CVXlsxImporter createCVXlsxImporter(SpreadsheetDocument xlsxModel, CachedZipFile zipFile, DocumentSession session);

	com.tf.spreadsheet.dex.ChartImporter createDrawingMLChartImporter(SpreadsheetDocument doc, CachedZipFile zipFile, String entryName, Sheet cvSheet, DocumentSession session);

	com.tf.spreadsheet.dex.ThemeImporter createThemeImporter(CachedZipFile zipFile, String string, SpreadsheetDocument doc, DocumentSession session);

}
