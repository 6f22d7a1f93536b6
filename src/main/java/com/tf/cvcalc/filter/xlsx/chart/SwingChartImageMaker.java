/*
 * Renders a chart part to a picture stored on a ChartPictureHolder. It loads the embedded workbook
 * that supplies the chart's cell data, then builds a sheet holding one host shape sized from the
 * holder. Next it imports the chart and any themeOverride, and asks the configured helper for
 * image bytes. setChartImageHelper has to be called before makeChartImage, because the bytes come
 * from that helper. Workbook lookup tries three package content types, then an OLE object
 * relationship; when nothing opens, a single empty sheet is used. A zero size, or
 * PartNotFoundException from the chart importer, ends the call without a picture.
 */
package com.tf.cvcalc.filter.xlsx.chart;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.OpenXmlPackage;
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
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.drawing.openxml.drawingml.im.chart.ChartImageHelper;
import com.tf.drawing.openxml.drawingml.im.chart.ChartImageMaker;
import com.tf.drawing.openxml.drawingml.im.chart.ChartPictureHolder;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.dex.ChartData;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.spreadsheet.doc.util.UnitConverter;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileUtils;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;
import java.io.InputStream;
import java.net.URI;

public class SwingChartImageMaker implements ChartImageMaker {

    /**
     * Used to read the embedded workbook and passed to every importer.
     */
    private DocumentSession session;

    public SwingChartImageMaker(DocumentSession session) {
        this.session = session;
    }

	@Override
	public void makeChartImage(CachedZipFile archive, String path, ThemeCore currentTheme, ChartPictureHolder holder) {
        CachedZipFile xlsxArchive = null;
        String streamPath = null;
        try {
            OpenXmlPackage dmlOpc = new OpenXmlPackage(archive);
            // Internal 차트 스트림의 OpenXmlPackage를 만든다.
            PartRelationships partRelationships = dmlOpc.getRelsFor(path);
            // Only the first themeOverride relationship counts; without one, streamPath stays null
            // and the passed-in theme is used unchanged.
            Relationship[] themeRelationship = partRelationships.getRelationshipsByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride"));
            if (themeRelationship == null || themeRelationship[0] == null) {
                streamPath = null;
            } else {
                streamPath = themeRelationship[0].getTargetUri(partRelationships).toString();
            }
            InputStream[] strms = null; 
            // XLSX
            try {
                // Each InvalidContentTypeException moves on to the next content type for the same
                // package relationship; a failure of the last one is caught by the outer handler.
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
                // Reached when the package lookups returned null; falls back to an OLE object
                // relationship.
                strms = dmlOpc.openAllRelatedStreams(partRelationships, new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject"), new ContentType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject"));
            }
            InputStream strm = null;
            try {
                // Only the first related stream is read into a binary and opened as an archive;
                // all returned streams are closed in the finally block.
                if (strms != null && strms[0] != null) {
                    strm = strms[0];
                    RoBinary roBinary = RoBinary.readFrom(session, strm);
                    if (roBinary != null) {
                        xlsxArchive = CachedZipFile.open(roBinary);
                    }
                }
            } finally {
                if (strms != null) {
                    for (InputStream s : strms) {
                        FileUtils.closeQuietly(s);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure locating or opening the workbook is only logged, and rendering continues
            // over a single empty sheet.
            TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
        }

        WorkbookContext.getDefault();
        SpreadsheetDocument doc = new SpreadsheetDocument();
        doc.initCellXfs();          // 0번 StyleXF를 추가
        if (xlsxArchive != null) {
            // extendedRange is set only for an imported workbook. On PartNotFoundException it is
            // cleared again and the document falls back to one sheet.
            doc.extendedRange = true;
            try {
                new CVXlsxImporter(doc, xlsxArchive, session).doImport();
            } catch (PartNotFoundException e) {
                TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
                doc.extendedRange = false;
                doc.resetSheets(1);
            }
        } else {
            doc.resetSheets(1);
        }

        // The holder's image type and index are used as width and height, which the conversion
        // below treats as twips. If either is zero, the call returns before any shape or picture
        // is made.
        int widthPt = holder.getImageType();
        int heightPt = holder.getImageIndex();
        if (widthPt == 0 || heightPt == 0) {
        	return;
        }
        int widthPx = UnitConverter.twipsToPixels(widthPt);
        int heightPx = UnitConverter.twipsToPixels(heightPt);
		// The rectangle sits at the origin with the pixel size. It sets the shape bounds, and
		// gives the chart importer its width and height.
		Rectangle dimension = new Rectangle(widthPx, heightPx);
		Sheet sheet = doc.getSheetOrNull(0);

		CVChartObject chartObject = new CVChartObject(sheet);
		// The found shape gets the sheet's ID, the pixel bounds and the sheet as container. It is
		// then added to the sheet's shape list to host the chart.
		CVHostControlShape hostControlShape = (CVHostControlShape) sheet.findShape(201, false, true);
		hostControlShape.setShapeID(sheet.getId());
		hostControlShape.setBounds(new RectangularBounds(dimension));
		hostControlShape.setContainer(sheet);
		sheet.getShapes().addShape(hostControlShape);

		hostControlShape.setHostControl(chartObject);
		// The chart's version field takes the shape's ID, which was just set to the sheet's ID.
		chartObject.version = hostControlShape.getShapeID();

		// An override replaces the theme for this call only. On PartNotFoundException the
		// passed-in theme is kept.
		if (streamPath != null) {
			try {
				CVThemeImporter2 themeImporter = new CVThemeImporter2(null,
						archive, streamPath, doc, this.session);
				themeImporter.doImport();
				currentTheme = themeImporter.getTheme();
			} catch (PartNotFoundException pnfe) {
				TFLog.debug(TFLog.Category.CALC, pnfe.getMessage(), pnfe);
			}
		}

		try {
			DrawingMLChartImporter2 chartImporter = new DrawingMLChartImporter2(
					doc, null, archive, path, sheet,
					this.session);
			chartImporter.setChartDoc(chartObject);
			chartImporter.setHostControlShape(hostControlShape);
			chartImporter.setTheme(currentTheme);
			// Gives the importer the pixel size from the holder, which the drawing handler does
			// not do.
			chartImporter.setChartWidth(dimension.width);
			chartImporter.setChartHeight(dimension.height);
			doc.theme = currentTheme;
			chartImporter.doImport();
		} catch (PartNotFoundException e) {
			TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
			// Ends before rendering, so the holder gets no picture.
			return;
		}

        // Only the Swing helper is handed the chart and its pixel size; any other helper is asked
        // for bytes without them.
        if (this.helper instanceof com.tf.cvchart.view.filter.xlsx.SwingOpenXMLChartImageHelper) {
            ((com.tf.cvchart.view.filter.xlsx.SwingOpenXMLChartImageHelper) this.helper).setChart(chartObject, dimension.width, dimension.height);
        }
        byte[] bytes = this.helper.getBytes();
        // Null bytes leave the holder unchanged. Otherwise the bytes are wrapped in a picture
        // flagged as a chart image.
        if (bytes != null) {
        	TFPicture pic = new TFPicture(RoBinary.fromBytes(bytes), 4);
        	pic.chartImage = true;
        	holder.setPicture(pic);
        }
    }

	/**
	 * Set through setChartImageHelper by a cast to ChartData, so the helper passed in must also
	 * implement ChartData or the cast throws.
	 */
	private ChartData helper;

	public void setChartImageHelper(ChartImageHelper chartImageHelper) {
		this.helper = (ChartData)chartImageHelper;
	}
}
