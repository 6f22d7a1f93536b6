/*
 * Imports the chart behind each chart element met while parsing a drawing, and attaches it to the
 * current host shape. The caller sets the current chart shape and stream relationships before
 * start sees a chart element, and may set an initial theme. A themeOverride, when present,
 * replaces that theme and stays in place for later charts. To give the chart its cell data, the
 * handler looks for an embedded workbook: it tries three package content types, then an OLE object
 * relationship. When no workbook can be opened, the chart is built over a single empty sheet.
 */
package com.tf.cvcalc.filter.xlsx.chart;

import com.tf.base.TFLog;
import com.tf.common.openxml.OpenXmlPackage;
import com.tf.common.openxml.XmlElementHandler;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.ContentType;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.common.openxml.types.Relationship;
import com.tf.cvcalc.doc.CVChartObject;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.CVThemeImporter2;
import com.tf.cvcalc.filter.xlsx.reader.CVXlsxImporter;
import com.tf.cvcalc.filter.xlsx.reader.DrawingMLChartImporter2;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileUtils;
import com.seltatec.io.RoBinary;

import java.io.InputStream;
import java.net.URI;

import org.xml.sax.Attributes;

public class DrawingMLChartHandler implements XmlElementHandler {
    /**
     * Outer package. The chart part and any theme override are read from it, while the embedded
     * workbook is opened as a separate archive.
     */
    private CachedZipFile archive;
    /**
     * Passed to every importer, and used when caching the copied embedded workbook.
     */
    private DocumentSession documentSession;

    public DrawingMLChartHandler(CachedZipFile xlsxArchive, DocumentSession session) {
        archive = xlsxArchive;
        documentSession = session;
    }

    @Override
	public void start(String namespace, String localName, Attributes atts) {
        // Stays null unless an embedded workbook is found and opened; null selects the
        // one-empty-sheet path below.
        CachedZipFile xlsxArchive = null;
        // Only chart elements are handled; every other element, and every end or character event,
        // is ignored.
        if (localName.equals("chart")) {
            String id = atts.getValue("r:id");
            // Resolves r:id against the relationships given to setCurrentStreamRels, so these must
            // be set first; the result is the chart part's path inside archive.
            String path = currentStreamRels.getRelationship(id).getTargetUri(currentStreamRels).toString();
            String streamPath = null;
            Relationship pictureRelationship = null;
            try {
                OpenXmlPackage dmlOpc = new OpenXmlPackage(archive, true);
                PartRelationships partRelationships = dmlOpc.getRelsFor(path);
                Relationship[] themeRelationship = partRelationships.getRelationshipsByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride"));
                // Only the first themeOverride relationship is used; without one, streamPath stays
                // null and the theme import below is skipped.
                if (themeRelationship == null || themeRelationship[0] == null) {
                    streamPath = null;
                } else {
                    streamPath = themeRelationship[0].getTargetUri(partRelationships).toString();
                }
                InputStream[] strms = null;
                // XLSX
                try {
                    // Tries the package relationship with three content types in turn. Each
                    // InvalidContentTypeException moves on to the next type, and a failure of the
                    // third goes to the outer catch.
                    strms = dmlOpc.openAllRelatedStreams(partRelationships, new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package"),
                            new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"));
                } catch (InvalidContentTypeException e) {
                	try {
                		strms = dmlOpc.openAllRelatedStreams(partRelationships, new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package"),
                				new ContentType("application/vnd.openxmlformats-officedocument.package"));
                	} catch (InvalidContentTypeException e1) {
                		strms = dmlOpc.openAllRelatedStreams(partRelationships, new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package"),
                				new ContentType("application/haansoftxlsx"));
                	}
                }
                // (.xls)
                if (strms == null) {
                    // Reached when the package lookup returned null. This OLE object relationship
                    // is also kept as the chart object's paintInfo.
                    URI uri = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject");
                    ContentType oleContentType = new ContentType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject");
                    pictureRelationship = partRelationships.getRelationshipByType(uri);
                    strms = dmlOpc.openAllRelatedStreams(partRelationships, uri, oleContentType);
                }
                InputStream strm = null;
                try {
                    // Only the first related stream is copied; any others are opened only to be
                    // closed in the finally block.
                    if (strms != null && strms[0] != null) {
                        strm = strms[0];
                        // The copy is named after the last segment of the chart path plus .xlsx;
                        // for example, xl/charts/chart1.xml gives chart1.xml.xlsx.
                        String name = path.substring(path.lastIndexOf('/') + 1) + ".xlsx";
                        RoBinary roBinary = RoBinary.copyFromCache(strm, name, documentSession);
                        if (roBinary != null) {
                            xlsxArchive = CachedZipFile.open(roBinary);
                        }
                    }
                } finally {
                    // Closes every returned stream, even when copying or opening the archive
                    // throws.
                    if (strms != null) {
                        for (InputStream s : strms) {
                            FileUtils.closeQuietly(s);
                        }
                    }
                }
            } catch (Throwable e) {
                // Any failure while finding or opening the workbook is only logged, so the chart
                // is still imported over a single empty sheet.
                TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
            }

            WorkbookContext.getDefault();
            SpreadsheetDocument doc = new SpreadsheetDocument();
            doc.initCellXfs();                  // 0번 StyleXF를 추가
            if (xlsxArchive != null) {
                // extendedRange is set only for an imported workbook. On PartNotFoundException it
                // is cleared again and the document falls back to one sheet.
                doc.extendedRange = true;
                try {
                    new CVXlsxImporter(doc, xlsxArchive, documentSession).doImport();
                } catch (PartNotFoundException e) {
                    TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
                    doc.extendedRange = false;
                    doc.resetSheets(1);
                }
            } else {
                doc.resetSheets(1);
            }

            // Sheet 0 receives the chart, whether it came from the imported workbook or from
            // resetSheets(1).
            Sheet sheet = doc.getSheetOrNull(0);
            CVChartObject chartObject = new CVChartObject(sheet);
            // Links shape and chart both ways: the shape hosts the chart, and the chart's version
            // field takes the shape's ID.
            currentChartShape.setHostControl(chartObject);
            chartObject.version = currentChartShape.getShapeID();
            chartObject.paintInfo = pictureRelationship;
            // An imported override replaces currentTheme for this chart and for later charts,
            // until setCurrentTheme is called again. On PartNotFoundException the previous theme
            // is kept.
            if (streamPath != null) {
                try {
                    CVThemeImporter2 themeImporter = new CVThemeImporter2(null, archive, streamPath, doc, documentSession);
                    themeImporter.doImport();
                    currentTheme = themeImporter.getTheme();
                } catch (PartNotFoundException e) {
                    TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
                }
            }

            // Reads the chart part at path from the outer archive into the sheet and chart object
            // built above. PartNotFoundException is only logged, and the chart object keeps what
            // was set before.
            try {
                // XLSX에서 차트를 불러들여온다.
                DrawingMLChartImporter2 chartImporter = new DrawingMLChartImporter2(doc, null, archive, path, sheet, documentSession);
                chartImporter.setChartDoc(chartObject);
                chartImporter.setHostControlShape(currentChartShape);
                // Theme에 관한 정보가 포함된 DrawingMLChartImporter2를 만든다.
                chartImporter.setTheme(currentTheme);
                doc.theme = currentTheme;
                chartImporter.doImport();
            } catch (PartNotFoundException e) {
                TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
    }

    @Override
	public void end(String namespace, String localName) {
    }

    @Override
	public void charactersForNsHandler(char[] ch, int offset, int length) {
    }
    
    /**
     * Set by the caller before each chart element; the imported chart becomes this shape's host
     * control.
     */
    private CVHostControlShape currentChartShape;
    /**
     * Theme given to the chart importer and the document; start may replace it with an imported
     * override.
     */
    private ThemeCore currentTheme;
    /**
     * Relationships of the part being parsed, used to resolve each chart element's r:id.
     */
    private PartRelationships currentStreamRels;

	public void setCurrentChartShape(CVHostControlShape currentChartShape) {
		this.currentChartShape = currentChartShape;
	}

	public void setCurrentStreamRels(PartRelationships currentStreamRels) {
		this.currentStreamRels = currentStreamRels;
	}

	public void setCurrentTheme(ThemeCore theme) {
		this.currentTheme = theme;
	}

}
