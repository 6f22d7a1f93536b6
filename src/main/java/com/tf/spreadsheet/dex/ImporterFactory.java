package com.tf.spreadsheet.dex;

import com.seltatec.io.DocumentSession;
import com.tf.cvcalc.filter.xlsx.reader.CVXlsxImporter;
import com.tf.cvcalc.filter.xlsx.reader.DrawingMLChartImporter2;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * The spreadsheet importers that the chart code of other documents (charts embedded in docx and
 * pptx) uses for the workbook part of a chart.
 */
public final class ImporterFactory implements SpreadsheetImporterFactory {
    private static final ImporterFactory INSTANCE = new ImporterFactory();

    private ImporterFactory() {
    }

    public static SpreadsheetImporterFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public CVXlsxImporter createCVXlsxImporter(SpreadsheetDocument xlsxModel, CachedZipFile zipFile, DocumentSession session) {
        return new CVXlsxImporter(xlsxModel, zipFile, session);
    }

    @Override
    public ChartImporter createDrawingMLChartImporter(SpreadsheetDocument doc, CachedZipFile zipFile, String entryName, Sheet cvSheet, DocumentSession session) {
        return new DrawingMLChartImporter2(doc, null, zipFile, entryName, cvSheet, session);
    }

    /** The theme reader of the xlsx chart path is not built yet. */
    @Override
    public ThemeImporter createThemeImporter(CachedZipFile zipFile, String partName, SpreadsheetDocument doc, DocumentSession session) {
        return new com.tf.cvcalc.filter.xlsx.reader.CVThemeImporter2(null, zipFile, partName, doc, session);
    }
}
