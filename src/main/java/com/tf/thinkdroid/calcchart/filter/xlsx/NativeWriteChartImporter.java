/*
 * Imports one chart part from an Open XML package on disk into a CVChartObject and registers it in
 * ChartRegistry under the given index. The opened archive, package reader, session and last base
 * theme are cached across calls: the archive is reopened only when the path changes, and the named
 * theme is reimported only when its name changes. Each call reads the chart part's relationships
 * to find a theme override and an embedded workbook. It imports that workbook into a fresh
 * SpreadsheetDocument, or gives the book one empty sheet, then imports the chart against the first
 * sheet with the chosen theme. newInstance must run before getInstance returns anything but null.
 */
package com.tf.thinkdroid.calcchart.filter.xlsx;

import android.content.Context;

import com.tf.base.TFLog;
import com.tf.common.openxml.OpenXmlPackage;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.ContentType;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.common.openxml.types.Relationship;
import com.tf.cvcalc.doc.CVChartObject;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.dex.ChartImporter;
import com.tf.spreadsheet.dex.ImporterFactory;
import com.tf.spreadsheet.dex.ThemeImporter;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.cvchart.doc.util.ChartRegistry;
import com.tf.thinkdroid.common.app.ContentUriSession;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileUtils;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public class NativeWriteChartImporter {

    /**
     * Set only by newInstance; null until then.
     */
    private static NativeWriteChartImporter INSTANCE;

    /**
     * Zip of the file at filePath, kept open between calls while the path stays the same; the
     * chart part and theme parts are read from it.
     */
    private CachedZipFile archive;
    private Context context;

    /**
     * Path whose archive and package reader are cached; set only after the package reader is
     * built, so a failed open leaves it null and the next call opens again.
     */
    private String filePath;
    private OpenXmlPackage packageReader;
    private ThemeCore theme;
    private DocumentSession session;
    /**
     * Name of the theme whose import result is held in theme; cleared when a new file is opened so
     * the theme is imported again.
     */
    private String themePartName;

    private NativeWriteChartImporter(Context context) {
        this.context = context;
    }

    public static NativeWriteChartImporter getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier instance, so its cached archive and theme are no longer reached through
     * getInstance.
     */
    public static void newInstance(Context context) {
        INSTANCE = new NativeWriteChartImporter(context);
    }

    /**
     * fileName is the chart part's name in the package, themeName a theme part name where an empty
     * string imports none, and index the key the chart is registered under.
     */
    public void importChart(String filePath, String fileName, String themeName, int index) {
        CachedZipFile zipFile = null;

        // The cached path is cleared before reopening, so a failure below leaves the cache marked
        // as not open.
        if (!filePath.equals(this.filePath) || this.filePath == null) {
            this.filePath = null;
            themePartName = null;
            session = new ContentUriSession(this.context, "file://" + filePath);

            RoBinary initFile = RoBinary.fromPath(filePath);
            try {
                archive = CachedZipFile.open(initFile);
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
                return;
            } finally {
                initFile.close();
            }
            try {
                packageReader = new OpenXmlPackage(archive);
                this.filePath = filePath;
            } catch (Throwable e) {
                TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
                return;
            }
        }

        // Stays null unless the chart part has a themeOverride relationship; only the first such
        // relationship is used.
        String themePath = null;
        try {
            PartRelationships partRelationship = packageReader.getRelsFor(fileName);

            final URI REL =
                    new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride");

            Relationship[] relationships = partRelationship.getRelationshipsByType(REL);
            if (relationships != null && relationships[0] != null) {
                URI themeUri = relationships[0].resolveTargetUri(partRelationship);
                themePath = themeUri.toString();
            }

            URI relUri =
                    new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package");
            ContentType type = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            InputStream[] streams;
            // Three content types are tried in turn, the spreadsheet type, the generic package
            // type and then the vendor type; a third InvalidContentTypeException reaches the outer
            // catch.
            try {
                streams = packageReader.openAllRelatedStreams(partRelationship, relUri, type);
            } catch (InvalidContentTypeException e) {
                try {
                    type = new ContentType("application/vnd.openxmlformats-officedocument.package");
                    streams = packageReader.openAllRelatedStreams(partRelationship, relUri, type);
                } catch (InvalidContentTypeException e1) {
                    type = new ContentType("application/haansoftxlsx");
                    streams = packageReader.openAllRelatedStreams(partRelationship, relUri, type);
                }
            }

            // When no package relationship gives streams, an oleObject relationship is tried, with
            // its type given as the relationship URI.
            if (streams == null) {
                relUri = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject");
                type = new ContentType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject");
                streams = packageReader.openAllRelatedStreams(partRelationship, relUri, type);
            }

            // Only the first related stream is read and opened as a zip, but every stream is
            // closed in the finally block even if reading fails.
            if (streams != null && streams[0] != null) {
                try {
                    RoBinary binary = RoBinary.readFrom(session, streams[0]);
                    if (binary != null) {
                        zipFile = CachedZipFile.open(binary);
                    }
                } finally {
                    for (InputStream stream : streams) {
                        FileUtils.closeQuietly(stream);
                    }
                }
            }

        } catch (Throwable e) {
            // A failure here leaves zipFile null, so the chart is still imported, against an empty
            // one-sheet book.
            TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
        }

        // create dummy spreadsheetdocument
        WorkbookContext.getDefault();
        SpreadsheetDocument book = new SpreadsheetDocument();
        book.initCellXfs();
        if (zipFile == null) {
            book.resetSheets(1);
        } else {
            // Set before the embedded workbook is imported; on failure it is turned off and the
            // book is cut back to one sheet, which drops any partly imported data.
            book.extendedRange = true;
            try {
                ImporterFactory.getInstance().createCVXlsxImporter(book, zipFile, session).doImport();
            } catch (Exception e) {
                TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
                book.extendedRange = false;
                book.resetSheets(1);
            } finally {
                try {
                    // The embedded zip is closed whether or not the import succeeded.
                    zipFile.close();
                } catch (Exception e) {
                    TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
                }
            }
        }

        // The chart is bound to the book's first sheet.
        Sheet sheet = book.getSheetOrNull(0);
        CVChartObject chart = new CVChartObject(sheet);

        // The base theme is cached by name: a failed import still records the name, so repeating
        // that name keeps the older theme, and an empty name imports nothing and also keeps it.
        if (!themeName.equals(themePartName) || themePartName == null) {
            themePartName = themeName;
            if (!themePartName.equals("")) {
                try {
                    ThemeImporter themeImporter =
                            ImporterFactory.getInstance().createThemeImporter(archive, themeName, book, session);
                    themeImporter.doImport();
                    this.theme = themeImporter.getTheme();
                } catch (Exception e) {
                    TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
                }

            }
        }
        // An override theme applies to this call only and is not cached; if its import fails, the
        // cached base theme is used.
        ThemeCore theme = this.theme;
        if (themePath != null) {
            try {
                ThemeImporter themeImporter =
                        ImporterFactory.getInstance().createThemeImporter(archive, themePath, book, session);
                themeImporter.doImport();
                theme = themeImporter.getTheme();
            } catch (Exception e) {
                TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
            }
        }

        try {
            ChartImporter importer =
                    ImporterFactory.getInstance().createDrawingMLChartImporter(book, archive, fileName, sheet, session);

            importer.setChartDoc(chart);
            importer.setTheme(theme);
            // The book gets the same theme as the chart importer.
            book.theme = theme;

            importer.doImport();
        } catch (Exception e) {
            TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
            // When the chart import fails, nothing is registered under index.
            return;
        }
        // NativeWriteChartImageMaker looks the chart up in the registry by this same index.
        ChartRegistry.registerChart(index, chart);
    }
}
