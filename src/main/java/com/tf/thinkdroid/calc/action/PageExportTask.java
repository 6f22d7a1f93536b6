/*
 * Renders the active sheet of a CalcViewerActivity in a background task and writes it as JPEG or
 * PNG image files or as a PDF document, returning the number of pages saved. doInBackground checks
 * the arguments and hands off to renderPages. renderPages picks one range or a list of page ranges
 * and sizes a bitmap or PDF page for each one. It then paints the grid and shapes through
 * CellGridRenderer and ShapeRenderer and calls savePage after each page. pageRange, pageRects,
 * bitmap, canvas and pdfDocument are shared across these steps, and releaseResources runs at the
 * end even when drawing throws. exportType must be set before execute because renderPages and
 * savePage branch on it throughout.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.calc.view.data.SmallElement;
import com.tf.thinkdroid.calc.view.data.LargeElement;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;

import com.tf.common.awt.AwtToolkit;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.CellGridRenderer;
import com.tf.thinkdroid.calc.view.SheetDisplay;
import com.tf.thinkdroid.calc.view.SheetViewport;
import com.tf.thinkdroid.calc.view.ShapeRenderer;
import com.tf.thinkdroid.common.concurrent.CallbackAsyncTask;
import com.tf.thinkdroid.common.dex.pdf.PdfCanvasProvider;
import com.tf.thinkdroid.common.dex.pdf.PdfDocument2;
import com.tf.thinkdroid.common.dex.pdf.PdfFactory;
import com.tf.thinkdroid.common.dex.pdf.PdfMarker;
import com.tf.thinkdroid.common.image.ImageManager;
import com.tf.thinkdroid.ni.AndroidFontExtracter;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PageExportTask extends CallbackAsyncTask {

    /**
     * Set by renderPages; savePage writes image files here and PdfFactory.createWriter receives it
     * for PDF output.
     */
    private String outputDir; // output directory
    
    public static final int dpi = AwtToolkit.getValue();
    
    // page size
    private final int pageWidth = 595; 
    private final int pageHeight = 842;
    
    /**
     * Holds the CellRange pages found by the paging loop in renderPages, ordered strip by strip;
     * it is cleared at the end of every renderPages call.
     */
    private Vector pageRects = new Vector();
    /**
     * Range drawn for the current page. The fit-page branch for type 0x20 only moves its end, so
     * its start stays at 0,0 for a new task.
     */
    private CellRange pageRange = new CellRange(0, 0, 0, 0);
    /**
     * Recreated at the start of renderPages; its rowOffsets and columnOffsets lists are read by
     * page index alongside pageRects.
     */
    private transient RowColumnCursor pager = new RowColumnCursor(this);
    private Bitmap bitmap;
    
    /**
     * Pixel size of the page being drawn. It comes from summed column sizes and row heights, or
     * per page from the pager's offset lists.
     */
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;
    
    /**
     * Set from the third task argument and left null when that argument is absent or not a
     * Boolean.
     */
    Boolean fitPage = null;

    /**
     * Selects the output. 0x2 writes JPEG and 0x20 writes PDF. 0x3 writes one PNG of a range with
     * size limits, and any other value writes paged PNGs.
     */
    protected int exportType = 1;
    
    /**
     * Output files are named prefix + page index + extension, for example image0.png.
     */
    private String filePrefix = "image";
    
    /**
     * Created lazily on the first PDF page, shared by all later pages and released by
     * releaseResources.
     */
    PdfDocument2 pdfDocument = null;
    PdfCanvasProvider pdfPage = null;
    
    Canvas canvas = null;

    /**
     * Please pass the following arguments:
     * 
     * - Activity (required)
     * - Output directory path (required)
     * - Fit page (Boolean): true - export the selected range, false - export
     *   the visible area (PNG) or the whole sheet split into pages 
     * 
     * The receiving result of this is the number of saved pages, a negative
     * error code when the area is too large, or the exception that was thrown.  
     */
    protected final Object doInBackground(Object... params) {
        int len = params.length;
        Activity activity = null;
        String destination = null;
        
        // Arguments of the wrong type are skipped and leave their value null; only the first three
        // positions are read.
        if (len > 0) {
            if (params[0] instanceof Activity) {
                activity = (Activity)params[0];
            }
            if (len > 1) {
                if (params[1] instanceof String) {
                    destination = (String)params[1];
                }
                if (len > 2 && (params[2] instanceof Boolean)) {
                    fitPage = (Boolean)params[2];
                }
            }
        }
        
        // Failures are returned as the result instead of thrown, so listeners receive either an
        // Integer or an exception object.
        if (activity == null || destination == null) {
            return new IllegalArgumentException("Activity and destination directory should be provided.");
        }
        
        Object result = null;
        
        // Any exception from renderPages becomes the result, including the one from unboxing a
        // null fitPage.
        try {
            result = renderPages(activity, destination, fitPage);
        } catch (Exception e) {
            result = e;
        }
        
        return result;
    }
    
    
    /*
     * Return scale value to fit a object into another object
     */
    private static double fitScale(Dimension containerSize, Dimension dataSize) {
        // Example: a 595x842 container and 1190x842 data give xScale 0.5 and yScale 1.0, so 0.5.
        // Data smaller than the container returns 1, so content is shrunk but never enlarged.
        // Dimension sizes are doubles, so a zero data size yields infinity instead of throwing.
        double xScale = containerSize.getWidth() / dataSize.getWidth();
        double yScale = containerSize.getHeight() / dataSize.getHeight(); 
        double scale = Math.min(xScale, yScale);
        return (scale >= 1) ? 1.00 : scale;
    }
    
    
    private int renderPages(final Activity activity, String outputDir, final Boolean fitPage) {
        
        // The font extracter is a process-wide instance and is installed once from the application
        // context.
        if (AndroidFontExtracter.getInstance() == null) {
            Log.e("PDFTEST", "setting Native Interface2");
            AndroidFontExtracter.setInstance(new AndroidFontExtracter(activity.getApplicationContext()));
        } 
        
        this.outputDir = outputDir;
        final CalcViewerActivity calcView = ((CalcViewerActivity)activity);
        CVSheet sheet = calcView.getWorkbook().getActiveSheet2();
        
        Float xScale = 1.0f;
        Float yScale = 1.0f;

        pager = new RowColumnCursor(this);
        
        // There are four cases. Non-fit with 0x3 draws the sheet's used range as one image, and
        // non-fit otherwise splits the sheet into pages. Fit with any type but 0x20 draws the
        // first selection range, and fit with 0x20 draws up to the sheet's last row and column.
        if (!fitPage) {
            if (exportType == 0x3 ) {
                pageRange = new CellRange(sheet.getFirstRow(), sheet.getFirstColumn(), sheet.getLastRow(), sheet.getLastColIndex());
                // bitmapWidth is the sum of column sizes over the range's columns, and
                // bitmapHeight is the sum of row heights over its rows.
                bitmapWidth = sumRowHeights(sheet, pageRange.getFirstCol(), pageRange.getLastCol());
                bitmapHeight = sumColumnWidths(sheet, pageRange.getStartRow(), pageRange.getEndRow());
                
                Dimension containerSize = new Dimension(pageWidth, pageHeight);
                Dimension objSize = new Dimension(bitmapWidth, bitmapHeight);

                double scaleVal = fitScale(containerSize, objSize);
                xScale = (float)scaleVal;
                yScale = (float)scaleVal;
                // The size divided by 2.54 is checked against the page size before any bitmap is
                // made. For example, a 1600 pixel wide range gives about 630, which is above 595,
                // so the task returns -1.
                double width = bitmapWidth/2.54;
                double height = bitmapHeight/2.54;
                
                if (width > pageWidth || height > pageHeight) {
                	return -1;
                }
            } else {
                int sheetLastCol = sheet.getLastRow();
                int sheetLastRow = sheet.getLastColIndex();
                
                // -1 marks an empty sheet, so nothing is written and 0 pages are reported.
                if (sheetLastCol == -1) {
                	// empty sheet
                	return 0;
                }

                CellRange calcRange = new CellRange(0, 0, sheetLastCol, sheetLastRow );   
                CVSheet calcSheet = calcView.getWorkbook().getActiveSheet2();
                int startRow = calcRange.getStartRow();
                int startCol = calcRange.getFirstCol();
                pager.setRowStart(startRow, calcSheet);
                pager.setColumnStart(startCol, calcSheet);
                int maxCol = calcSheet.getMaxColumn();
                int maxRow = calcSheet.getMaxRow();

                // identify page start cells
                int vy = startRow;
                // Walks the sheet in column strips. For each strip the inner loop seeks page after
                // page down the rows; rows then reset to the start and the column start moves to
                // columnCursor. After seeking, the cursors act as exclusive ends, so a page ends
                // at cursor - 1 clamped to the range and the next page begins at the cursor.
                for (int vx = startCol; vx <= calcRange.getLastCol() && vx <= maxCol; ) {
                    for (; vy <= calcRange.getEndRow() && vy <= maxRow; ) {
                        pager.seekRow(calcSheet);
                        pager.seekColumn(calcSheet);
                        int pageExEndRow = Math.min(calcRange.getEndRow(), pager.rowCursor - 1);
                        int pageExEndCol = Math.min(calcRange.getLastCol(), pager.columnCursor - 1);
                        CellRange cellRange = new CellRange(pager.rowStart, pager.columnStart, pageExEndRow, pageExEndCol);
                        pageRects.addElement(cellRange);
                        vy = pager.rowCursor;
                        pager.setRowStart(vy, calcSheet);
                    }
                    vy = calcRange.getStartRow();
                    pager.setRowStart(vy, calcSheet);
                    vx = pager.columnCursor;
                    pager.setColumnStart(vx, calcSheet);
                } 
            }
          } else {
            if (exportType != 0x20) {
                // An end row of -1 in the first selection range is treated as an empty sheet and
                // returns 0.
                if (sheet.getOrCreateSelection().getRange(0).getEndRow() == -1) {
                	// empty sheet
                	return 0;
                }
                pageRange = sheet.getOrCreateSelection().getRange(0);
                
                // The selection is clamped to the sheet's last used row and column so cells past
                // the data are not measured or drawn.
                if (pageRange.getLastRow() > sheet.getLastRowIndex()) {
                    pageRange.setLastRow(sheet.getLastRow());
                } 
                
                if (pageRange.getLastCol() > sheet.getLastColIndex()) {
                    pageRange.setLastCol(sheet.getLastColIndex());
                }            
              } else {
                  pageRange.setLastRow(sheet.getLastRow());
                  pageRange.setLastCol(sheet.getLastColIndex());
              }
            
              bitmapWidth = sumRowHeights(sheet, pageRange.getFirstCol(), pageRange.getLastCol());
              bitmapHeight = sumColumnWidths(sheet, pageRange.getStartRow(), pageRange.getEndRow());
            
              Dimension containerSize = new Dimension(pageWidth, pageHeight);
              Dimension objSize = new Dimension(bitmapWidth, bitmapHeight);
              double scaleVal = fitScale(containerSize, objSize);
          
              xScale = (float)scaleVal;
              yScale = (float)scaleVal;
          }
        
        int savedPageCount = 0;
        int pageCount = pageRects.size();
        // The single-range cases leave pageRects empty, so they still draw exactly one page from
        // pageRange.
        pageCount = (pageCount == 0) ? 1 : pageCount;
        
        // Print page format size
        final float pageW = bitmapWidth > pageWidth ? bitmapWidth : pageWidth;
    	final float pageH = bitmapHeight > pageHeight?  bitmapHeight : pageHeight;
        
    	// Repeats the limit behind -1, but only the fit-page path reaches it for 0x3, and there it
    	// reports -2.
    	if (exportType == 0x3 ) {
    		double width = bitmapWidth/2.54;
            double height = bitmapHeight/2.54;
            if (width > pageWidth || height > pageHeight) {
            	return -2;
            }	
    	}
    	
    	
        try {
            for (int i = 0; i < pageCount; i ++) {
                if (!fitPage && exportType != 0x3) {
                    // Page i takes its range from pageRects and its size from entry i of the
                    // pager's offset lists, so those lists must line up with pageRects.
                    pageRange = (CellRange)pageRects.get(i);
                    bitmapWidth = ((Integer)pager.columnOffsets.get(i)).intValue();
                    bitmapHeight = ((Integer)pager.rowOffsets.get(i)).intValue();
                }
                
                int width = bitmapWidth;
                int height = bitmapHeight;
                
                //Create Canvas based on differrent ExportType
                if (exportType == 0x20) {
                    // One PDF document holds all pages; later pages reuse pdfPage and take its
                    // current canvas.
                    if (pdfDocument == null) {
                        pdfDocument = PdfFactory.createDocument(0, 0, pageW, pageH);
                        pdfPage = PdfFactory.createWriter(pdfDocument, this.outputDir);
                        pdfDocument.open();
                        ImageManager.setCacheEnabled(false);
                    }
                    canvas = pdfPage.getCanvas();
                   
                }
                else { 
                    // Only one bitmap exists at a time. The previous page has already been saved,
                    // so its bitmap is recycled before the next is allocated. RGB_565 has no
                    // alpha, so the white fill below sets the background.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    canvas = new Canvas(bitmap);
                    
                }
                
                final Canvas pageCanvas = canvas;
               
                // fill the page background with white
                int savedState = pageCanvas.save(Canvas.CLIP_SAVE_FLAG);
                // The clip is widened 2000 pixels past the page format so drawColor covers the
                // whole surface. restoreToCount then returns the canvas to its earlier clip.
                pageCanvas.clipRect(new RectF (0, 0, pageW + 2000, pageH + 2000));
                pageCanvas.drawColor(Color.WHITE);
                pageCanvas.restoreToCount (savedState);
                
                if (!fitPage && exportType != 0x3) {
                    pageCanvas.scale(xScale.floatValue(), yScale.floatValue());
                }
                
                try {
                     final ShapeRenderer shapeRenderer = new ShapeRenderer(calcView, 0x3);
                     final CellGridRenderer gridRenderer = new CellGridRenderer(calcView);

                     gridRenderer.cachePictures = false;
                     gridRenderer.setViewSize(width, height);
                     shapeRenderer.setViewportSize(width, height);
                     
                     // A fresh viewport at zoom 1.0, scrolled to the page's first cell, gives the
                     // renderers coordinates local to the page.
                     SheetViewport viewport = new SheetViewport (calcView.getBookView(), calcView.getBookView().getActiveSheet(), 1.0f );   
                     viewport.applyScrollPosition(pageRange.getStartRow(), pageRange.getFirstCol());

                     final SheetDisplay display = new SheetDisplay();
                     display.setDocument(calcView.getBookView().getActiveSheet());
                     
                     shapeRenderer.setViewSettings(viewport);
                     display.setListener(viewport);
                        
                     // These start elements are passed to rowCellsFor and columnCellsFor and then
                     // read back for the index and pixel offset of the first drawn row and column.
                     final LargeElement startPixelRow = new LargeElement();
                     final SmallElement startPixelColumn = new SmallElement();
                     startPixelRow.index = pageRange.getStartRow();
                     startPixelColumn.index = pageRange.getFirstCol();

                     display.resetSelection(-1);
                     // Cells are collected for exactly bitmapHeight and bitmapWidth pixels, so the
                     // grid fills the page.
                     display.largeElements = viewport.rowCellsFor(0x3, bitmapHeight, startPixelRow);
                     display.smallElements = viewport.columnCellsFor(0x3, bitmapWidth, startPixelColumn);
                     display.setStartOffset(startPixelRow.index);
                     display.scale = startPixelColumn.index;
                     display.setLeftMargin(startPixelColumn.offset);
                     display.setTopMargin(startPixelRow.offset);
                        
                     // PDF pages are drawn without grid lines and with the shape renderer's true
                     // flag; image exports keep the grid.
                     Runnable rdn = new Runnable() {
                         public void run() {
                            if (exportType != 0x20) {                             
                                gridRenderer.draw(pageCanvas, display);
                                shapeRenderer.drawSheet(pageCanvas, display, false);   
                            }
                            else { 
                                display.showGrid = false;
                                gridRenderer.draw(pageCanvas, display);
                                shapeRenderer.drawSheet(pageCanvas, display, true);
                            }
                         }
                     };
                     // The drawing is handed to runTask, and savePage then writes whatever the
                     // canvas holds.
                     calcView.runTask(rdn);
            
                     // An exception while preparing or drawing a page is swallowed, so that page
                     // is skipped and not counted.
                     boolean success = savePage(i, true);
                     savedPageCount = success ? savedPageCount + 1 : savedPageCount;
                   } catch (Exception e){

                   } 
                   
            }
            
        } finally {
            // Running this in finally frees the bitmap and closes the PDF even when the page loop
            // throws, and it empties pageRects for another run.
            pageRects.clear();
            releaseResources();
        }
        
        return savedPageCount;
    }
    
    
    public final void setExportType(int exportType) {
		this.exportType = exportType;
	}
    
    
    /**
     * Adds sheet.getColumns() sizes over the indexes, inclusive; callers pass column indexes and
     * use the sum as the width. A start past the end gives 0.
     */
    private static int sumRowHeights(CVSheet sheet, int startRow, int endRow) {
        int sum = 0;
        
        for (int i = startRow; i <= endRow; i++) {
            sum += sheet.getColumns().getSizeAt(i);
        }
        
        return sum;
    }
    
    /**
     * Adds row heights over the indexes, inclusive; callers use the sum as the page height, and a
     * start past the end gives 0.
     */
    private static int sumColumnWidths(CVSheet sheet, int startCol, int endCol) {
        int sum = 0;
        
        for (int i = startCol; i <= endCol; i++) {
            sum += sheet.getRowHeight(i);
        }
      
        return sum;
    }
    
    /**
     * Returns false only when an image write fails; the PDF branch always returns true. The PDF
     * check comes first, so once a document exists no bitmap file is written.
     */
    private boolean savePage(int pageNumber, boolean last) {
        if (pdfDocument != null) {
            // The PDF canvas reference is cleared before endPage; renderPages fetches a new one
            // for each page.
            if((Object) canvas instanceof PdfMarker) {
               canvas = null;
            }
            pdfDocument.endPage();
            
        } else if (bitmap != null) {
            String ext = "";
            Bitmap.CompressFormat format = null;
            if (exportType == 0x2) {
                ext = "jpg";
                format = Bitmap.CompressFormat.JPEG;
            } else if (exportType == 0x3) {
                ext = "png";
                format = Bitmap.CompressFormat.PNG;
            } else {
                ext = "png";
                format = Bitmap.CompressFormat.PNG;
            }
            
            // Example: prefix calc_share_png, page 0 and type 0x3 give calc_share_png0.png, the
            // name ShareImageCallback opens.
            File file = new File(outputDir, filePrefix + "" + pageNumber + "." + ext);
            FileOutputStream os = null;
            
            try {
                os = new FileOutputStream(file);
                // Quality 100 affects JPEG output; PNG is lossless and ignores it.
                boolean comp = bitmap.compress(format, 100, os);
                
                if (!comp) {
                    return false;
                }
                
            } catch (Exception e) {
                return false;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ioe) {
                        // ignore
                    }
                }
            }
        }
        
        return true;
    }
    
    
    /**
     * Each field is nulled after release, so a second call does nothing.
     */
    private void releaseResources() {
       if (pdfDocument != null) {
           pdfDocument.close();
           pdfDocument = null;
           pdfPage = null;
       }
       if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
    
    
    /**
     * Sets the file prefix for the exported file. 
     * 
     * <BR>So if you set this as 'table', then the file name will be
     * 'table0.png', 'table1.png', 'table2.png',..etc. 
     * 
     * @param prefix The file name prefix, that will be used to create the output file name.  
     */
    public final void setFilePrefix(final String prefix) {
    	this.filePrefix = prefix;
    }
    
}
