/*
 * An asynchronous task that prints the active sheet of a spreadsheet document as PNG images or a
 * PDF. The constructor computes one print zoom factor per sheet from its page setup. printSheets
 * then runs in the background: collectPageRanges and splitIntoPages use a PageCursor to cut the
 * sheet into CellRange pages, and drawPage renders each page onto a canvas obtained from the
 * PrintPage. Afterwards the PNG files are zipped or shared, or the PDF is completed. The sheet's
 * header model is shared mutable state: the paging code and drawPage both move its first row,
 * first column and bounds, so they must not run interleaved on one sheet.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.amlite.R;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;

import com.tf.common.awt.AwtToolkit;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.xml.PullParserFactory;
import com.tf.cvcalc.doc.AxisInfo;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.DocProperty;
import com.tf.cvcalc.doc.FormatTable;
import com.tf.cvcalc.doc.LayoutCalculator;
import com.tf.cvcalc.doc.Row;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.util.UnitConverter;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.CellGridRenderer;
import com.tf.thinkdroid.calc.view.SheetDisplay;
import com.tf.thinkdroid.calc.view.SheetViewport;
import com.tf.thinkdroid.calc.view.ShapeRenderer;
import com.tf.thinkdroid.calc.view.data.LargeElement;
import com.tf.thinkdroid.calc.view.data.SmallElement;
import com.tf.thinkdroid.common.concurrent.CallbackAsyncTask;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.drawing.view.PaintFactory;
import com.tf.thinkdroid.pdf.export.TfPdfDocument;
import com.tf.thinkdroid.print.PrintPage;
import com.tf.thinkdroid.print.pdf.PdfPrintPage;
import com.tf.thinkdroid.print.png.PngPrintPage;
import com.seltatec.io.FileUtils;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Splits the active sheet into pages and prints them as PNG or PDF.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SheetPrintTask extends CallbackAsyncTask {
    /**
     * Range (0, 0, 0, 0) that collectPageRanges stores as the only page of a hidden sheet.
     */
    public static final CellRange EMPTY_RANGE = new CellRange(0, 0, 0, 0);

    // set to stop printing
    public volatile boolean cancelled;

    // total number of collected page ranges
    private int pageCount;

    // page cursors per sheet
    private transient PageCursor[] cursors = null;

    // document
    private SpreadsheetDocument document = null;
    
    // page ranges per sheet
    private Vector[] rangesBySheet = null;
    
    // last used row of the sheet (set by loadOrigin)
    private int firstCol = 0;
    
    // last used column of the sheet (set by loadOrigin)
    private int firstRow = 0;

    // NOT used currently
    private DocProperty[] layouts = null;

    // Paint
    private Paint paint = PaintFactory.createPaint();

    // renderer
    private CellTextLayout sheetRenderer = null;
    
    /**
     * Set from the third task parameter in doInBackground when that parameter is a Boolean.
     */
    private Boolean enabled = null;
    
    // ranges and pages
    private Vector pages =  new Vector();

    // PNG, PDF
    private short outputFormat = 0;

    // 0: share the images, 1: zip the images
    private int outputMode = 0;

    
    // printer
    private PrintPage printer = null;

    /**
     * Chooses the output scale in printSheets: 1 selects 150 over AwtToolkit.getValue(), 0 selects
     * 72 over it, and any other value keeps a scale of 1.
     */
    private int dpiMode = 0;
    /**
     * Computed by printSheets from dpiMode; it multiplies the page pixel size and is applied to
     * each page canvas.
     */
    private float scale;

    // Zoom factors
    double[] zoomFactors;

    /**
     * Builds the per-sheet arrays, all sized to the sheet count, and fills zoomFactors and an
     * empty range Vector for every sheet. The document must already contain its sheets, because
     * each one is read as a CVSheet here.
     */
    public SheetPrintTask(final SpreadsheetDocument doc) {
        document = doc;
        final int sheetCount = doc.getSheetCount();
        zoomFactors = new double[sheetCount];
        cursors = new PageCursor[sheetCount];
        rangesBySheet = new Vector[sheetCount];

        // calculate zoom factors
        for (int i = 0; i < sheetCount; i++) {
            // Print zoom as a fraction, so 1.0 means 100 percent.
            double outerZoomFactor;
            final CVSheet sheet = (CVSheet) doc.getSheetOrNull(i);

            // last used column, only set when no print area exists
            int lastCol = 0;

            // get built-in names
            final AxisInfo builtInNames = sheet.getBuiltInNames();
            // Without fit-to-page, the sheet's stored scale percent is used directly; for example
            // 75 becomes 0.75.
            if (!builtInNames.isFitToPage()) {
                outerZoomFactor = builtInNames.getScale() / 100.0;
            } else {
                // get print ranges
                final CellRegion printArea = sheet.findPrintArea();

                // number of pages across and down, no limit if not positive
                short maxCol = builtInNames.getFitWidth();
                // A fit width of zero or less means no limit on pages across; Short.MAX_VALUE
                // makes the paper width large enough that the width test never fails.
                if (maxCol <= 0) {
                    maxCol = Short.MAX_VALUE;
                }
                short maxRow = builtInNames.getFitHeight();
                if (maxRow <= 0) {
                    maxRow = Short.MAX_VALUE;
                }

                // get size for area
                final int maxWidthPx = maxCol * UnitConverter.pointsToPixels(builtInNames.getPageWidth(), false);
                final int maxHeightPx = maxRow * UnitConverter.pointsToPixels(builtInNames.getPageHeight(), false);

                int width;
                int height;
                int lastRow;
                if (printArea != null) {
                    // Sorting the copy makes the last range the one that is measured; ranges
                    // before it do not affect the zoom.
                    CellRegion sortedPrintArea = printArea.sortedCopy();

                    // use the last range of the print area
                    int endRow = sortedPrintArea.getRangeCount() - 1;
                    // An empty region gives a count of 0 and an index of -1, which is raised to 0.
                    if (endRow < 0) endRow = 0;
                    final CellRange printRange = sortedPrintArea.getRange(endRow);
                    width = sheet.getPixelRange(printRange.getFirstCol(), printRange.getLastCol() + 1, 1F);
                    height = sheet.getPixelSizeRange(printRange.getFirstRow(), printRange.getLastRow() + 1, 1F, false);
                    lastRow = 0;
                } else {
                    // load origin
                    final int[] rel = loadOrigin(sheet);
                    lastRow = rel[0];
                    lastCol = rel[1];
                    width = sheet.getPixelRange(0, lastCol + 1, 1F);
                    height = sheet.getPixelSizeRange(0, lastRow + 1, 1F, false);
                }

                // add the page margins
                final int totalWidth = width + UnitConverter.pointsToPixels(builtInNames.getLeftMargin() + builtInNames.getRightMargin(), false);
                final int totalHeight = height + UnitConverter.pointsToPixels(builtInNames.getTopMargin() + builtInNames.getBottomMargin(), false);

                // evaluate, if fitting to all pages is necessary or not
                if (totalWidth <= maxWidthPx && totalHeight <= maxHeightPx) {
                    outerZoomFactor = 1.;
                    builtInNames.setScale(100);
                } else // the width or height is larger than max width or height of the paper
                {
                    final Dimension maxBounds = new Dimension(totalWidth, totalHeight);
                    final Dimension paperSize = new Dimension(maxWidthPx, maxHeightPx);
                    // The ratio is the larger overflow of the two axes. Example: content 2000x1000
                    // on paper 1000x1000 gives max(2.0, 1.0) = 2, so both sides are divided by 2
                    // and the aspect ratio is kept.
                    final double ratio = Math.max((double) maxBounds.width / paperSize.width, (double) maxBounds.height / paperSize.height);
                    final Dimension dim = new Dimension((int) (maxBounds.width / ratio), (int) (maxBounds.height / ratio));

                    // Width shrink as a fraction, truncated down to hundredths. Example: 1000 /
                    // 2000 * 100 = 50, which gives 0.5; a value of 56.7 would give 0.56.
                    outerZoomFactor = (int) ((double) dim.width / totalWidth * 100. + 0.) / 100.;

                    // adjust display scale by exceptional cases
                    if (outerZoomFactor < 0.1F) {
                        builtInNames.setScale(10);
                        outerZoomFactor = 0.1F;
                    } else {
                        // fitScale may lower the scale further and stores that percent in the
                        // sheet; zoomFactors takes the stored value.
                        fitScale(sheet, maxWidthPx, maxHeightPx, lastRow, lastCol, (float) outerZoomFactor);
                        outerZoomFactor = builtInNames.getScale() / 100.0;
                    }
                }
            }
            // computeEnd and drawPage read this value by sheet index.
            zoomFactors[i] = outerZoomFactor;

            // page ranges are collected when printing
            rangesBySheet[i] = new Vector();
        }

        // Renders header and footer text in drawPage; it is bound to the sheet that is active now
        // and to this task.
        sheetRenderer = new CellTextLayout((CVSheet) doc.getActiveSheet(), this);
    }
    
    /**
     * Pages the active sheet, draws the pages chosen by the options (or all pages) through a PNG
     * or PDF PrintPage, then post-processes the output. Returns the number of collected pages, or
     * 0 when there is nothing to print. Exceptions from the zip step and from the path handling
     * reach doInBackground.
     */
    private int printSheets(CalcViewerActivity activity, String outFile, Bundle options) {
        ArrayList selectedPages  = null;
        TfPdfDocument.setContext(activity.getApplicationContext());
        final CVSheet activeSheet = (CVSheet) document.getActiveSheet();
        final int sheetIndex = document.getActiveIndex();
        final CellRegion printArea = activeSheet.findPrintArea();
        // Page ranges are computed for the active sheet only, using its print area when one exists
        // and its used range otherwise.
        pages = collectPageRanges(sheetIndex, printArea, false);

        final int numPages = pages.size();
        // With no pages, the user gets a message and no printer is created.
        if(numPages == 0) {
            // message shown when there is nothing to print
            String noPrintAreaString = activity.getString(R.string.calc_msg_empty_sheet);
            activity.showMessage(noPrintAreaString);
            return 0;
        }

        if(options != null) {
            // Only the page-range text (index 1) is used here; the paper size at index 0 is not
            // read.
            String settings[] = parsePrintSettings(options);
            
            if(settings[1] != null) {
                try {
                    selectedPages = new ArrayList();
                    // The range text holds comma-separated items, each either a one-based page
                    // number or "a-b". Example with 4 pages: "0-2,3,9" selects 1, 2 and 3, because
                    // start is raised to 1, end is capped at numPages, and 9 is dropped.
                    // Duplicates such as "2,2" print a page twice. A malformed item only logs a
                    // NumberFormatException and is skipped.
                    String range[] = settings[1].split(",");
                    for(int i = 0; i < range.length; i++) {
                        try {
                        int index = range[i].indexOf("-");
                        if(index != -1) {
                            int start = Integer.parseInt(range[i].substring(0,index).trim());
                            int end = Integer.parseInt(range[i].substring(index + 1).trim());
                            start = Math.max(start, 1);
                            end = Math.min(end, numPages);
                            while(start <= end) {
                                selectedPages.add(start);
                                start++;
                            }
                        }
                        else {
                            int page = Integer.parseInt(range[i].trim());
                            if(page >= 1 && page <= numPages) {
                                selectedPages.add(page);
                            }
                        }
                        } catch(NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        int k,l;
        // The output directory is the part of outFile before its last '/'. A path without '/'
        // makes substring throw, and doInBackground returns that exception.
        String privatePath = outFile.substring(0, outFile.lastIndexOf("/"));
        // Format 0 is PNG and format 1 is PDF; any other value keeps the printer that was passed
        // to setPrinter.
        if (outputFormat == 0) {
            printer = new PngPrintPage(outFile, privatePath);
        } else if (outputFormat == 1) {
            printer = new PdfPrintPage(outFile);
        }
        // Example: if AwtToolkit.getValue() were 144, mode 0 would give 72 / 144 = 0.5 and mode 1
        // would give 150 / 144, about 1.04.
        if (dpiMode == 1) {
            scale = 150.0F / AwtToolkit.getValue();
        } else if (dpiMode == 0) {
            scale = 72.0F / AwtToolkit.getValue();
        } else {
            scale = 1;
        }

        // This global flag is read by drawPage, which skips header and footer text while it is
        // set, so only PNG pages get them.
        if (outputFormat == 1) {
            TfPdfDocument.setPrinting(true);
        } else {
            TfPdfDocument.setPrinting(false);
        }
        
        // A non-null selection, even an empty one, replaces printing all pages. Numbers are
        // one-based and are converted to Vector indexes.
        if(selectedPages != null) {
            for (k = 0; k < selectedPages.size(); k++) {
                l = (Integer)selectedPages.get(k);
                l -= 1;
                // The page size is the header model's pixel size times scale; the canvas is then
                // scaled so drawPage can work in unscaled pixels.
                Canvas pngCanvas = printer.startPage((int)(((CVSheet) document.getActiveSheet()).getHeaderModel().widthPx * this.scale), (int)(((CVSheet) document.getActiveSheet()).getHeaderModel().heightPx * this.scale));
                pngCanvas.scale(scale, scale);        
                // A failure while drawing one page is dropped, so the page is still ended and
                // counted in the progress.
                try {            
                    drawPage(pngCanvas, (CellRange) pages.get(l), activity);
                } catch (Exception e) {
                }
                // Progress is reported as (total collected pages, pages done so far).
                onProgressUpdate(new Integer[]{pages.size(), k +1}); 
                printer.endPage(pngCanvas);
            }
        }
        else {
            for (int i = 0; i < pages.size(); i++) {
                Canvas pngCanvas = printer.startPage((int)(((CVSheet) document.getActiveSheet()).getHeaderModel().widthPx * this.scale), (int)(((CVSheet) document.getActiveSheet()).getHeaderModel().heightPx * this.scale));
                pngCanvas.scale(scale, scale);        
                try {
                    // Cancellation is checked before each page in this loop. The page just started
                    // is neither drawn nor ended, and finish is skipped.
                    if (cancelled) {
                        return this.pages.size();
                    }
                    drawPage(pngCanvas, (CellRange) this.pages.get(i), activity);
                } catch (Exception e) {
                }
                onProgressUpdate(new Integer[]{pages.size(), i +1});
                printer.endPage(pngCanvas);
            }
        }
        // finish runs once after the last page; a cancellation noticed after this point only skips
        // the post-processing below.
        printer.finish();
        if(cancelled){
            return this.pages.size();
        }
        if (outputFormat == 1) {
            ((PdfPrintPage)printer).addText(outFile);
        } else if (outputFormat == 0 && outputMode == 1) {
            // outFile is overwritten with a zip; entries are numbered from 1 in page order, e.g.
            // spreadSheet1.png. Errors while zipping are passed to the caller.
            List pn = ((PngPrintPage)printer).pages;            
            // Any I/O failure, including one while closing, is rethrown as a RuntimeException that
            // doInBackground returns as its result.
            try {
                File file = new File(outFile);
                FileOutputStream out = new FileOutputStream(file);
                ZipOutputStream zipOut = new ZipOutputStream(out);
                try {
                Iterator fileList = pn.iterator();
                int i = 1;
                while (fileList.hasNext()) {
                    File file1 = (File)fileList.next();            
                    InputStream is = new FileInputStream(file1);
                    try {
                        // Page files are taken in the order PngPrintPage recorded them, so entry
                        // numbers follow page order.
                        zipOut.putNextEntry(new ZipEntry("spreadSheet"+String.valueOf(i) + ".png"));
                        FileUtils.copy(is, zipOut);
                    } finally {
                        is.close();
                    }
                    i++;
                }
                } finally {
                    zipOut.close();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (outputFormat == 0 && outputMode == 0) {
            List fileList = ((PngPrintPage)printer).pages;
            ArrayList<Uri> uris = new ArrayList<Uri>();
            for(int i=0; i < fileList.size(); i++ ) {
                File file = (File)fileList.get(i);
                Uri uri = Uri.fromFile(file);
                uris.add(uri);
            }
            // display the share intent
            IntentUtils.startActivitySafely(activity, IntentUtils.createShareMultipleIntent(activity, uris, DocumentContext.get(activity.getWorkbook()).getDocumentName(), "image/*"));
        }
        // The total collected page count is returned even when only selected pages were drawn.
        return this.pages.size();
    }
    
    /**
     * Collect page ranges
     * 
     * @param   index               the sheet index
     * @param   printArea           the range that print needed, or null for the used range
     * @param   isExport            not used
     * @return  a copy of the computed ranges of the sheet
     */
    private Vector collectPageRanges(int index, CellRegion printArea, boolean isExport) {
        // sheets in state 2 get a single empty range
        final CVSheet sheet = (CVSheet) document.getSheetOrNull(index);
        // A hidden sheet gets one EMPTY_RANGE and adds nothing to pageCount.
        final boolean hide = sheet.isHiddenSheet();
        if (hide) {
            rangesBySheet[index].add(EMPTY_RANGE);
        } else {
            // adjust for rendering
            {
                // set zoom factor to 100 percent
                float zf = sheet.getScale();
                // The zoom is forced to 1 only while loadOrigin reads the used extent, and is
                // restored right after.
                sheet.setZoom(1);
        
                // load origin
                loadOrigin(sheet);
        
                // reset zoom factor
                sheet.setZoom(zf);
        
                // set map scale
                sheet.getHeaderModel().setScale((float) zoomFactors[index]);
            }
    
            // prepare for page ranges
            {
                // startCol is only a temporary holder for row.getLastIndex() in the column scan
                // below.
                int startCol = -1;
                int endRow = -1;
                int endCol = -1;
                // set map range
                cursors[index] = new PageCursor(this, index);
                if (printArea == null) {
                    // Without a print area the whole used range is paged, from (0, 0) to the last
                    // row (firstCol) and last column (firstRow) set by loadOrigin.
                    splitIntoPages(index, new CellRange(0, 0, firstCol, firstRow), sheet);
                } else // process logic, if having specified print area exists
                {
                    // print areas
                    final int count = printArea.getRangeCount();
                    for (int i = 0; i < count; i++) {
                        final CellRange printRange = printArea.getRange(i);

                        endRow = printRange.getLastRow();
                        endCol = printRange.getLastCol();

                        // adjust end row to the last existing row
                        if (printRange.coversRowsOf(document)) {
                            endRow = -1;
                            for (int j = printRange.getFirstCol(); j <= endCol; j++) {
                                int rowIndex = Math.min(printRange.getLastRow(), firstCol);
                                while (rowIndex >= 0) {
                                    if (sheet.getRowAt(rowIndex) != null) {
                                        break;
                                    }
                                    rowIndex--;
                                }
                                if (rowIndex > endRow) {
                                    endRow = rowIndex;
                                }
                            }
                        }
                        // adjust end column to the last column used by the rows
                        if (printRange.coversColumnsOf(document)) {
                            endCol = -1;
                            for (int j = printRange.getFirstRow(); j <= printRange.getLastRow(); j++) {
                                final Row row = sheet.getRowAt(j);
                                if (row != null && (startCol = row.getLastIndex()) > endCol) {
                                    endCol = startCol;
                                }
                            }
                        }
    
                        // split into pages with print area informations
                        splitIntoPages(index, new CellRange(printRange.getFirstRow(), printRange.getFirstCol(), endRow, endCol), sheet);
                    }
                }
            }
            
            // pageCount counts every range collected on this task, across calls.
            pageCount += rangesBySheet[index].size();
        }

        // return total range
        return (Vector) rangesBySheet[index].clone();
    }


    /**
     * Splits the given range into page ranges and adds them to the ranges of the sheet.
     * 
     * @param index
     *            the sheet index
     * @param totalRange
     *            the normalized range
     * @param sheet
     *            the sheet
     */
    private final void splitIntoPages(int index, CellRange totalRange, CVSheet sheet) {
        // sheets of type 32 produce no pages
        if (sheet.getSheetType() == 32) {
            // Sheets whose type is 32 yield no page ranges.
            return;
        }

        // printArea选择区域有问题时，要跳过页面的输出
        if (totalRange.getLastRow() != -1 && totalRange.getLastCol() != -1) {
            // A -1 end, which the trimming in collectPageRanges gives for an empty area, yields no
            // pages.
            int row, col;
            // set first row and column
            row = totalRange.getFirstRow();
            col = totalRange.getFirstCol();
    
            // set start row and column of the first page
            cursors[index].setStartCol(row, sheet);
            cursors[index].setStartRow(col, sheet);
    
            // prepare to compute layout of cells
            LayoutCalculator rootModal = sheet.getHeaderModel();
            // Cells are laid out for the current start and the range bounds before computeEnd
            // measures heights and widths.
            rootModal.setMaxBounds(totalRange.getLastRow(), totalRange.getLastCol());
    
            // compute layout of cells
            rootModal.layoutCells();
    
            // get builtin names
            final AxisInfo builtInNames = sheet.getBuiltInNames();
            final short maxCol = sheet.getMaxColumn();
            final int maxRow = sheet.getMaxRow();
    
            // Print options
            if(builtInNames.isOverThenDown()){
                    /* over then down */
                    for (; row <= totalRange.getLastRow() && row <= maxRow;) {
                        for (; col <= totalRange.getLastCol() && col <= maxCol;) {
                            // computeEnd sets the cursor's exclusive row end (endCol) and column
                            // end (endRow). Example: start row 0 with endCol 40 gives rows 0..39,
                            // capped at the range's last row, such as 30.
                            this.cursors[index].computeEnd(sheet);
    
                            final int endRow = Math.min(totalRange.getLastRow(), this.cursors[index].endCol - 1);
                            final int endCol = Math.min(totalRange.getLastCol(), this.cursors[index].endRow - 1);
                            final CellRange currentRange = new CellRange(this.cursors[index].startCol, this.cursors[index].startRow, endRow, endCol);
                            this.rangesBySheet[index].addElement(currentRange);
    
                            // An end of -1 means the cursor's row end was 0; that range has
                            // already been added and paging stops.
                            if (endRow == -1) {
                                return;
                            }
                            // The next page starts at the first column after this page, with the
                            // same start row.
                            col = this.cursors[index].endRow;
                            this.cursors[index].setStartRow(col, sheet);

                            // layout cells in next range
                            rootModal.layoutCells();
                        }
                        // After a row band, the column returns to the range's first column and the
                        // row moves past the band.
                        col = totalRange.getFirstCol();
                        this.cursors[index].setStartRow(col, sheet);
                        row = this.cursors[index].endCol;
                        this.cursors[index].setStartCol(row, sheet);
    
                        // layout cells in next range
                        rootModal.layoutCells();
                    }
            }else{
                    /* down then over (default) */
                    for (; col <= totalRange.getLastCol() && col <= maxCol;) {
                        for (; row <= totalRange.getLastRow() && row <= maxRow;) {
                            // In this order the row advances first within a column band, and the
                            // column moves only after the band reaches the bottom.
                            this.cursors[index].computeEnd(sheet);
    
                            final int endRow = Math.min(totalRange.getLastRow(), this.cursors[index].endCol - 1);
                            final int endCol = Math.min(totalRange.getLastCol(), this.cursors[index].endRow - 1);
                            final CellRange currentRange = new CellRange(this.cursors[index].startCol, this.cursors[index].startRow, endRow, endCol);
                            this.rangesBySheet[index].addElement(currentRange);

                            if (endRow == -1) {
                                return;
                            }
                            // The next page starts at the first row after this page, with the same
                            // start column.
                            row = this.cursors[index].endCol;
                            this.cursors[index].setStartCol(row, sheet);
    
                            // layout cells in next range
                            rootModal.layoutCells();
                        }

                        // reset row position to set next startable column determined from bottom
                        // position
                        row = totalRange.getFirstRow();
                        this.cursors[index].setStartCol(row, sheet);
                        col = this.cursors[index].endRow;
                        this.cursors[index].setStartRow(col, sheet);
    
                        // layout cells in next range
                        rootModal.layoutCells();
                    }
                }
        }
    }
    
    /**
     * Points the sheet's header model at the page range, lays it out, clears the canvas to white,
     * and draws the grid and shapes clipped to the page. Header and footer text is drawn first,
     * and only when TfPdfDocument is not printing. The renderers are made new for each page.
     */
    private void drawPage(Canvas pngCanvas, CellRange curRange, CalcViewerActivity activity) {
        ((CVSheet) document.getActiveSheet()).getHeaderModel().firstRow = curRange.getFirstRow();
        ((CVSheet) document.getActiveSheet()).getHeaderModel().firstColumn = curRange.getFirstCol();
        ((CVSheet) document.getActiveSheet()).getHeaderModel().setMaxBounds(curRange.getLastRow(), curRange.getLastCol());
        ((CVSheet) document.getActiveSheet()).getHeaderModel().layoutCells();
        // The header model's endX and endY after layout give the offset where the cell area
        // starts; the canvas is translated by them before the grid is drawn.
        final int startX = ((CVSheet) document.getActiveSheet()).getHeaderModel().endX;
        final int startY = ((CVSheet) document.getActiveSheet()).getHeaderModel().endY;
        // Saving and restoring around the fill keeps the canvas state unchanged for the drawing
        // that follows.
        int sc = pngCanvas.save(Canvas.CLIP_SAVE_FLAG);
        pngCanvas.drawColor(android.graphics.Color.WHITE);
        pngCanvas.restoreToCount(sc);
                
        // create layer
        ShapeRenderer shapeRenderer = new ShapeRenderer(activity, 3);
        CellGridRenderer cellGridRenderer = new CellGridRenderer(activity);
        
        // Both flags are set for this page and reset at the end.
        cellGridRenderer.mergeDisabled = true;
        shapeRenderer.pixelAligned = true;
        
        // set inner size
        int innerWidth = ((CVSheet) document.getActiveSheet()).getHeaderModel().innerWidth;
        int innerHeight = ((CVSheet) document.getActiveSheet()).getHeaderModel().innerHeight;
        cellGridRenderer.setViewSize(innerWidth, innerHeight);
        shapeRenderer.setViewportSize(innerWidth, innerHeight);
        
        // The viewport uses the sheet's print zoom, not its screen zoom.
        SheetViewport viewport = new SheetViewport(activity.getBookView(), 
                (CVSheet) document.getActiveSheet(), 
                (float) zoomFactors[((CVSheet) document.getActiveSheet()).indexInBook()]);
        viewport.applyScrollPosition(curRange.getFirstRow(), curRange.getFirstCol());
        SheetDisplay display = new SheetDisplay();
        display.setDocument(activity.getBookView().getActiveSheet());
        shapeRenderer.setViewSettings(viewport);
        display.setListener(viewport);
        
        LargeElement large = new LargeElement();
        SmallElement small = new SmallElement();
        large.index = curRange.getFirstRow();
        small.index = curRange.getFirstCol();
        
        display.resetSelection(-1);
        display.showGrid = ((CVSheet) document.getActiveSheet()).getBuiltInNames().isGridPrinted();
        
        // compute range of viewport
        display.largeElements = viewport.rowCellsFromPosition(3, curRange.getLastRow(), large);
        display.smallElements = viewport.columnCellsFor(3, innerWidth, small);
        
    ((LargeElement) display.largeElements.getCurrent()).offset = curRange.getLastRow();
    // Counts include both ends; for example rows 10 to 39 give 30.
    display.largeElements.count = curRange.getLastRow() - curRange.getFirstRow() + 1;
    display.scale = curRange.getFirstCol();
    ((SmallElement) display.smallElements.getCurrent()).offset = curRange.getLastCol();
    display.smallElements.count = curRange.getLastCol() - curRange.getFirstCol() + 1;
        display.setStartOffset(large.index);
        display.scale = small.index;
        
        // CellTextLayout draws into the page canvas given here.
        sheetRenderer.canvas = pngCanvas;
        if(!TfPdfDocument.isPrinting())
    {
        // render header
        final AxisInfo builtInNames = ((CVSheet) document.getActiveSheet()).getBuiltInNames();
        FormatTable headerformatInfo;
        headerformatInfo = builtInNames.header;
        // Vertical -1 is paired with the header and 1 with the footer; horizontal -1, 0 and 1 are
        // paired with the left, center and right runs.
        sheetRenderer.verticalAlign = -1;
        if (headerformatInfo != null) {
            sheetRenderer.horizontalAlign = -1;
            sheetRenderer.setRuns(headerformatInfo.left);
            sheetRenderer.layoutText(pngCanvas);
            sheetRenderer.drawText(pngCanvas);

            sheetRenderer.horizontalAlign = 0;
            sheetRenderer.setRuns(headerformatInfo.center);
            sheetRenderer.layoutText(pngCanvas);
            sheetRenderer.drawText(pngCanvas);

            sheetRenderer.horizontalAlign = 1;
            sheetRenderer.setRuns(headerformatInfo.right);
            sheetRenderer.layoutText(pngCanvas);
            sheetRenderer.drawText(pngCanvas);
        }

        // render footer
        headerformatInfo = builtInNames.footer;
        sheetRenderer.verticalAlign = 1;
        if (headerformatInfo != null) {
            sheetRenderer.horizontalAlign = -1;
            sheetRenderer.setRuns(headerformatInfo.left);
            sheetRenderer.layoutText(pngCanvas);
            sheetRenderer.drawText(pngCanvas);

            sheetRenderer.horizontalAlign = 0;
            sheetRenderer.setRuns(headerformatInfo.center);
            sheetRenderer.layoutText(pngCanvas);
            sheetRenderer.drawText(pngCanvas);

            sheetRenderer.horizontalAlign = 1;
            sheetRenderer.setRuns(headerformatInfo.right);
            sheetRenderer.layoutText(pngCanvas);
            sheetRenderer.drawText(pngCanvas);
        }
    }
        pngCanvas.translate(startX, startY);
        // Page width is the sum of the page's column widths times the viewport zoom over the sheet
        // scale. Example: 600 px at zoom 0.5 with scale 1 gives 300, which limits a wider inner
        // width.
        int pageWidth = (int) (document.getActiveSheet().sumColumnWidths(curRange.getFirstCol(), curRange.getLastCol())* (viewport.getZoom() / document.getActiveSheet().getScale()));
        if(innerWidth > pageWidth) innerWidth = pageWidth;
        final int clipHeight = innerHeight;
        final int clipWidth = innerWidth;
        // The clip keeps cells and shapes outside the page from being drawn, and restoring it
        // returns the canvas to its state before the clip.
        int orig = pngCanvas.save(Canvas.CLIP_SAVE_FLAG);
        pngCanvas.clipRect(0, 0, clipWidth, clipHeight);
        cellGridRenderer.draw(pngCanvas, display);
        shapeRenderer.drawSheet(pngCanvas, display, false);        
        pngCanvas.restoreToCount(orig);
        shapeRenderer.pixelAligned = false;
        cellGridRenderer.mergeDisabled = false;
    }
    
    
    /**
     * Lowers the scale in steps of 0.1 until the used area fits into the
     * given size, then stores it as the print scale of the sheet.
     * 
     * @param maxWidthPx the maximum width
     * @param maxHeightPx the maximum height
     * @param startCol the last row of the used area
     * @param startRow the last column of the used area
     * @param newScale the scale to start with
     */
    private static void fitScale(final CVSheet sheet, int maxWidthPx, final int maxHeightPx, int startCol, int startRow, float newScale) {
        // to adjust display scale by exceptional cases
        while (true) {
            // The used area from row 0 and column 0 is measured at the trial scale, with lastRow
            // in startCol and lastCol in startRow.
            final int width = sheet.getPixelRange(0, startRow + 1, newScale);
            final int height = sheet.getPixelSizeRange(0, startCol + 1, newScale, false);
    
            if (maxWidthPx >= width && maxHeightPx >= height) {
                break;
            }
            // Each step removes 0.1; for example 0.56 goes to 0.46 and then 0.36 until both sizes
            // fit.
            newScale -= 0.1;
        }
        // Stored as an integer percent, and the cast truncates; 0.46 becomes 46, or 45 if float
        // rounding lands just below.
        sheet.getBuiltInNames().setScale((int) (newScale * 100.F));
    }
    
    /**
     * load origin
     * 
     * @return  the content's last row and column
     */
    private int[] loadOrigin(final CVSheet sheet) {
        // firstCol receives the last row index and firstRow the last column index, and the header
        // model is bounded to them. The returned pair is {last row, last column}.
        firstCol = sheet.getLastRowIndex();
        firstRow = sheet.getLastColumnIndex();
        sheet.getHeaderModel().setMaxBounds(firstCol, firstRow);
        return new int[] { firstCol, firstRow };
    }
    
    /**
     * Retrieve printer's page size name and a page range.
     */
    private static String[] parsePrintSettings(Bundle options) {
        // Index 0 gets the paper size name and index 1 the page-range text; each stays null when
        // not found.
        String[] settings = new String[2];
        try {
            for(String key : options.keySet()) {
                // Only the print-settings XML extra is parsed; every other key is ignored.
                if(key.equals("com.directoffice.android.intent.extra.PRINT_SETTINGS_XML")) {
                    String psXml = (String)options.get(key);
    
                    XmlPullParser xpp = PullParserFactory.createPullParser(false, false);
                    xpp.setInput(new StringReader(psXml));
        
                    int eventType;
                    boolean isPageRange = false, isPaperSize = false, isStartTag = false;
                    // A small state machine: a Feature named PaperSize takes the name attribute of
                    // the next Option, and a Feature named PageRange takes the text of the next
                    // Value. The first match of each wins.
                    while ((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT) {
                        if(eventType == XmlPullParser.START_TAG){
                            final String tag = xpp.getName();
                            if(tag.equals("si:Feature")){
                                final int cnt = xpp.getAttributeCount();
                                for(int i=0; i<cnt; i++){
                                    final String name = xpp.getAttributeName(i);
                                    if(name.equals("name")){
                                        final String val = xpp.getAttributeValue(i);
                                        if(val.equals("PaperSize")){
                                            isPaperSize = true;
                                        }else if(val.equals("PageRange")){
                                            isPageRange = true;
                                        }
                                    }
                                }
                            }else if(isPaperSize && settings[0] == null && tag.equals("si:Option")){
                                final int cnt = xpp.getAttributeCount();
                                for(int i=0; i<cnt; i++){
                                    final String name = xpp.getAttributeName(i);
                                    if(name.equals("name")){
                                        final String val = xpp.getAttributeValue(i);
                                        settings[0] = val;
                                        isPaperSize = false;
                                    }
                                }
                            }else if(isPageRange && settings[1] == null && tag.equals("si:Value")){
                                isStartTag = true;
                            }
                        }else if(eventType == XmlPullParser.TEXT && isPageRange && isStartTag){
                            final String val = xpp.getText();
                            settings[1] = val;
                            isStartTag = false;
                            isPageRange = false;
                        }
                    }
                }
            }
        }catch (Throwable t) {
            t.printStackTrace();
        }
        return settings;
    }

    /**
     * Valid only after printSheets has computed it; 0 before that.
     */
    public final float getScale(){
        return this.scale;
    }

    /**
     * 0 shares the PNG files and 1 zips them into the output file; used only for PNG output.
     */
    public final void setOutputMode(int outputMode) {
        this.outputMode = outputMode;
    }

    /**
     * Used when outputFormat is neither 0 nor 1, since printSheets replaces the printer for those
     * formats.
     */
    public final void setPrinter(PrintPage printer) {
        this.printer = printer;        
    }

    public final void setOutputFormat(short format) {
        this.outputFormat = format;
    }

    /**
     * Sets the volatile flag whatever b is; printSheets reads it between pages in the
     * full-document loop and after finish.
     */
    public final void cancelPrinting(boolean b) {
        cancelled = true;
        
    }

    public final int getOutputFormat() {
        return this.outputFormat;
    }

    public final void setDpiMode(int dpi) {
        this.dpiMode = dpi;
    }

    /**
     * Paper width of the active sheet, converted from points to pixels.
     */
    public final double getPageWidth() {
        return UnitConverter.pointsToPixels(((CVSheet) document.getActiveSheet()).getBuiltInNames().getPageWidth(), false);
    }

    public final double getPageHeight() {
        return UnitConverter.pointsToPixels(((CVSheet) document.getActiveSheet()).getBuiltInNames().getPageHeight(), false);
    }
    
    /**
     * Expects the activity at index 0, the output file path at 1, a Boolean at 2 and a Bundle of
     * options at 6; options are read only with at least 7 parameters. Exceptions are returned as
     * the result rather than thrown, and success returns the page count from printSheets.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        CalcViewerActivity activity = null;
        Object result = null;
        String outFile = null;
        Bundle optns = null;
        if (params.length > 0) {
            if (params[0] instanceof Activity)
                activity = (CalcViewerActivity) params[0];
            if(params.length > 1) {
                if (params[1] instanceof String)
                    outFile = (String)params[1];
                if(params.length > 2) {
                    if(params[2] instanceof Boolean)
                        enabled = (Boolean) params[2];
                    if(params.length > 3 && params.length > 4 && params.length > 5 && params.length > 6 ) {
                        if(params[6] instanceof Bundle)
                            optns = (Bundle) params[6];
                    }
                }
            }
        }
        try {
            // Without an activity or an output path, an IllegalArgumentException is returned, not
            // thrown.
            if (activity != null && outFile != null) {
                result = printSheets(activity, outFile, optns);
            } else {
                result = new IllegalArgumentException("Activity and destination directory should be provided.");
            }

        } catch (Exception e) {
            result = e;
        }

        return result;
    }

    /**
     * Uses the active sheet's left margin, converted from points to pixels.
     */
    public final double getHeaderMargin() {
        return UnitConverter.pointsToPixels(((CVSheet) document.getActiveSheet()).getBuiltInNames().getLeftMargin(), false);
    }

    /**
     * Looks up the print zoom by the active sheet's index in the book.
     */
    public final double getZoomFactor() {
        final CVSheet sheet = (CVSheet) document.getActiveSheet();
        return zoomFactors[sheet.indexInBook()];
    }

    /**
     * Counts the ranges from the last printSheets call; 0 before printing.
     */
    public final int getPageCount() {
        return pages.size();
    }

    /**
     * Created once when the task is constructed; callers share this instance.
     */
    public final Paint getPaint() {
        return paint;
    }
}
