/*
 * Handles the calc viewer's share command according to shareType. Type 0 shares the selected cell
 * as text, or an image of the selection when more than one cell is selected. Type 1 shares an
 * image of the sheet's used range, and type 2 draws the first selected shape into a bitmap and
 * shares it as a PNG. Range images go through exportPages, which runs a PageExportTask into a new
 * cache folder; ShareImageCallback sends the first file when the task ends. Shape images are
 * written to the cache and shared directly inside execute.
 */
package com.tf.thinkdroid.calc.action;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.AutoFilterCondition;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellBoundsData;
import com.tf.cvcalc.doc.Copyable;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.drawing.Bounds;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.util.UnitConverter;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.SheetViewport;
import com.tf.thinkdroid.calc.view.ShapeViewFactory;
import com.tf.thinkdroid.calcchart.util.ChartLabelText;
import com.tf.thinkdroid.calcchart.view.chart.ChartView;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.drawing.view.BaseShapeRenderer;
import com.tf.thinkdroid.drawing.view.GroupDrawable;
import com.tf.thinkdroid.drawing.view.ShapeDrawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shared Action 
 *
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ShareAction extends CalcController {

    /**
     * Read by execute as 0, 1 or 2; any other value does nothing.
     */
    private int shareType;
    
    public ShareAction(TFActivity activity, int id, int shareType) {
        super(activity, id);
        this.shareType = shareType;
    }
    
    /**
     * Capture the sheet to share it's image with other applications.
     * 
     * @param fitPage
     * @param exportType
     */
    private void exportPages(boolean fitPage, int exportType) {
        // Each call uses a new folder named by the current time under the document's cache path.
        // If that folder already exists, cannot be made or cannot be written, exportPages throws
        // IllegalStateException, so the callback only ever sees this run's files.
        CalcViewerActivity activity = getCalcActivity();
        PageExportTask task = new PageExportTask();
        File outputDir;
        
        // create target directory
        long time = System.currentTimeMillis();
        outputDir = new File(FileUtils.getCachePath(activity, activity.getIntent().getData(), false), "image" + File.separator + time);
        
        if (outputDir.exists()) {
            String msg = "The directory already exists: " + outputDir;
            throw new IllegalStateException(msg);
        }
        if (!outputDir.mkdirs()) {
            String msg = "Cannot create a directory: " + outputDir;
            throw new IllegalStateException(msg);
        }
        if (!outputDir.canWrite()) {
            String msg = "Not allowed to write to the directory: " + outputDir;
            throw new IllegalStateException(msg);
        }
        
        // execute task
        String dirStr = outputDir.getAbsolutePath();
        // The callback gets the same folder path and opens calc_share_png0.png there, which
        // matches the prefix set below.
        task.addListener(new ShareImageCallback(this, this, dirStr));
        // Export type 3 writes a single PNG, and page index 0 with this prefix gives
        // calc_share_png0.png.
        task.setExportType(3);
        task.setFilePrefix("calc_share_png");
        // The task reads only the activity, the folder path and fitPage; the trailing values are
        // not used.
        task.execute(activity, dirStr, fitPage, 0, 0);
    }
    

    /**
     * Get bounds of rotated shape.
     * 
     * @param bounds Shape bounds
     * @param degree rotation degree
     * @return left, top, right and bottom of the rotated bounds.
     */
    private static float[] rotatedBounds(Rect bounds, double degree) {
        // Rotates the four corners of a width by height box at the origin about its centre and
        // returns their bounding box; only the size of bounds is used. Example: 100x50 at 90
        // degrees maps the corners to (75,-25), (75,75), (25,75) and (25,-25), which gives {25,
        // -25, 75, 75}.
        final int width = bounds.width();
        final int height = bounds.height();
        final float left = 0;
        final float top = 0;
        final float right = width;
        final float bottom = height;

        float[] points = new float[]{left, top, right, top, right, bottom, left, bottom};
        float[] result = new float[points.length];

        Matrix m = new Matrix();
        m.postRotate((float) degree, width * 0.5f, height * 0.5f);
        m.mapPoints(result, points);

        float l = Float.MAX_VALUE, t = Float.MAX_VALUE, r = Float.MIN_VALUE, b = Float.MIN_VALUE;
        for (int i = 0; i < points.length; i += 2) {
            if (result[i] < l) l = result[i];
            if (r < result[i]) r = result[i];
            if (result[i+1] < t) t = result[i+1];
            if (b < result[i+1]) b = result[i+1];
        }
        return new float[]{l, t, r, b};
    }


    @Override
    protected final void execute(PropertyMap event) {
        Sheet sheet = getCalcActivity().getWorkbook().getActiveSheet2();
        // In type 0, a multi-cell selection becomes a fit-page image of that selection. Type 1
        // exports with fitPage false, which for type 3 renders the whole used range and can end
        // with the too-large message.
        if (shareType == 0) {
            // 텍스트를 공유할 경우.
            if (!sheet.getOrCreateSelection().getRange(0).isSingleCell()) {
                // 전체 페이지 공유
                exportPages(true, 3);
            } else {
                // 현재 selection한 셀의 데이터 공유
                CalcViewerActivity activity = getCalcActivity();
                SpreadsheetDocument book = activity.getWorkbook();
                Sheet activeSheet = book.getActiveSheet();
                CellRange activeRange = activeSheet.getOrCreateSelection().getActiveRange();
                // The cell at the active range's top-left is turned into display text by
                // ChartLabelText. The cell format's width field is passed as the code, and the
                // text is shared as text/plain.
                CellValueAccessor acc = activeSheet.getCellValue(activeRange.getStartRow(), activeRange.getFirstCol());
                short code = activeSheet.getCellFormat(activeRange.getStartRow(), activeRange.getFirstCol()).width;
                ChartLabelText labelText = new ChartLabelText();
                labelText.setup(book, activeSheet, acc, code);
                
                Intent intent = IntentUtils.createShareTextIntent(activity, "text/plain", labelText.getText(), null);
                IntentUtils.startActivitySafely(activity, intent);
            }
        } else if (shareType == 1) {
            // 현재 화면 이미지를 공유해야하는 경우.
            exportPages(false, 3);
        } else if (shareType == 2) {
            // 도형을 공유할 경우.            
            CalcViewerActivity activity = getCalcActivity();
            Intent intent = activity.getIntent();
            // Only the first selected shape is shared, and its bounds are cast to ShapeBounds to
            // read the cell anchor.
            IShape shape = activity.getSelectedShapes().getShape(0);
            Bounds bound = shape.getBounds();
            CVSheet cvSheet = activity.getWorkbook().getActiveSheet2();
            
            Rect scrBound = new Rect();
            // anchor for record
            CellBoundsData anchor = ((ShapeBounds)bound).getAnchor();
            int startRow = anchor.startRow;
            int startCol = anchor.startCol;
            int endRow = anchor.endRow;
            int endCol = anchor.endCol;

            // screen bounds of the anchor, moved to the origin
            SheetViewport viewport = new SheetViewport(getCalcActivity().getBookView(),
                    getCalcActivity().getBookView().getActiveSheet(), 1.0f);
            int startX = viewport.columnStartPixel(startCol, false);
            int startY = viewport.rowStartPixel(startRow, false);
            int startColWidth = viewport.columnWidth(startCol, false);
            int startRowHeight = viewport.rowHeight(startRow, false);
            // Anchor offsets are fractions of a cell: column offsets count in 1/1024 of the width
            // and row offsets in 1/256 of the height. Example: an 80 pixel column with offset 512
            // adds 40 pixels, and a 20 pixel row with offset 128 adds 10.
            scrBound.left = (startColWidth * anchor.startColOffset >> 10) + startX;
            scrBound.top = (startRowHeight * anchor.startRowOffset >> 8) + startY;
            int endX = viewport.columnStartPixel(endCol, false);
            int endY = viewport.rowStartPixel(endRow, false);
            int endColWidth = viewport.columnWidth(endCol, false);
            int endRowHeight = viewport.rowHeight(endRow, false);
            scrBound.right = endX + (endColWidth * anchor.endColOffset >> 10);
            scrBound.bottom = (anchor.endRowOffset * endRowHeight >> 8) + endY;
            // Moving the box to the origin makes right and bottom hold the shape's pixel width and
            // height.
            scrBound.right -= scrBound.left;
            scrBound.bottom -= scrBound.top;
            scrBound.left = 0;
            scrBound.top = 0;
            
            Bitmap bitmap = null;
            // Host-control shapes give a bitmap only for charts; other controls and auto-filter
            // buttons leave it null.
            if (shape instanceof CVHostControlShape) {
                Copyable copyable = ((CVHostControlShape) shape).getHostControl();
                if (copyable != null && !(copyable instanceof AutoFilterCondition)) {
                    if (copyable instanceof ChartDocument) {
                        // 차트는 이미지를 가지고 있지 않기 때문에 이미지를 생성해줘야함
                        ChartDocument chartDoc = (ChartDocument) copyable;
                        Picture pic = new Picture();
                        // The chart is refreshed, recorded once into a Picture, then drawn again
                        // onto a canvas over the bitmap; the bitmap is the image that gets shared.
                        final ChartView chartView = new ChartView(chartDoc, cvSheet, cvSheet);

                        chartView.refresh();
                        int width = scrBound.right - scrBound.left;
                        int height = scrBound.bottom - scrBound.top;
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = pic.beginRecording(width, height);
                        chartView.drawChart(canvas, 0, 0, width, height);
                        pic.endRecording();
                        canvas = new Canvas(bitmap);
                        chartView.drawChart(canvas, 0, 0, width, height);
                    }
                }
            } else {

                // draw shape to bitmap.
                int width = (scrBound.right - scrBound.left);
                int height = (scrBound.bottom - scrBound.top);

                ReflectionFormat rf = shape.getReflectionFormat();
                GlowFormat gf = shape.getGlowFormat();

                // left, top shift by the factor of glow
                float l = 0;
                float t = 0;
                if (gf != null && gf.isEnabled() == true) {
                    float glowSize = UnitConverter.toPixels(UnitConverter.toPoints(gf.getRadius()));

                    l -= glowSize;
                    t -= glowSize;
                    width += 2 * glowSize;
                    height += 2 * glowSize;
                }

                if (rf != null && rf.isVisible()) {
                    float shadowSize = UnitConverter.toPixels(UnitConverter.toPoints(rf.getDistance()));

                    // With a visible reflection, the bitmap is twice as tall plus the reflection
                    // distance, leaving room below the shape.
                    bitmap = Bitmap.createBitmap(width, height * 2
                            + (int) shadowSize, Bitmap.Config.ARGB_8888);
                } else {
                    bitmap = Bitmap.createBitmap(width, height,
                            Bitmap.Config.ARGB_8888);
                }
                final Canvas canvas = new Canvas(bitmap);
                ShapeViewFactory factory = new ShapeViewFactory(null);
                ShapeDrawable shapeDrawable = factory.createViewFor(shape);
                
                // Shape rotation degree.
                double degree = shape.getRotation();
                
                // draw shape
                Rect rect = new Rect((int) l, (int) t, width, height);
                // For a rotated shape, rotatedBounds gives the box the turned shape covers. The
                // canvas is scaled by width/newR and height/newB so that box fits the bitmap, and
                // the renderer draws from the shifted origin newL, newT. Only BaseShapeRenderer
                // and GroupDrawable support this; other drawables log a warning and leave the
                // bitmap blank.
                if (degree != 0) {
                    float[] rotated = rotatedBounds(rect, degree);

                    float newL = -rotated[0];
                    float newT = -rotated[1];
                    float newR = newL + rotated[2];
                    float newB = newT + rotated[3];

                    float xScale = width / newR;
                    float yScale = height / newB;

                    // draw shape to rotated bounds.
                    canvas.scale(xScale, yScale);
                    if (shapeDrawable instanceof BaseShapeRenderer) {
                        ((BaseShapeRenderer) shapeDrawable).draw(canvas, rect, newL, newT, 1);
                    } else if (shapeDrawable instanceof GroupDrawable) {
                        ((GroupDrawable) shapeDrawable).drawAt(canvas, rect, newL, newT, 1);
                    } else {
                        TFLog.warn(TFLog.Category.DRAWING, "No Supporting rendering rotated shape(chart, table)");
                    }
                } else {
                    // draw shape
                    shapeDrawable.draw(canvas, scrBound);
                }
            }
            
            // Write failures, including the NullPointerException from a null bitmap, end the share
            // without sending the intent below.
            OutputStream out = null;
            File fileToShared = null;
            try {
                      // The file name carries the current time, so each share writes a new PNG
                      // under the document's cache image folder.
                      final long time = System.currentTimeMillis();
                      final String folderPath = "image" + File.separator;
                      final String cacheDirPath =
                              FileUtils.getCachePath(activity, intent.getData(), false) + folderPath;
                      fileToShared = new File(cacheDirPath + "calc_share_png_" + time  + ".png");

                      // The folder is made only when the file is not there yet; createNewFile then
                      // creates the empty file that the stream fills.
                      if (!fileToShared.exists()) {
                          FileUtils.makeDirs(cacheDirPath);
                          fileToShared.createNewFile();
                      }

                      out = new FileOutputStream(fileToShared);
                      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
              } catch (FileNotFoundException e) {
                  return;
              } catch (IOException e) {
                  return;
              } catch (java.lang.NullPointerException e) {
                  return;
              } finally {
                  try {
                      if (out != null) {
                          out.close();
                      }
                  } catch (IOException ioe) {
                  }
                  // The bitmap is recycled in finally, so it is freed whether or not the write
                  // worked; only the file on disk is shared.
                  if (bitmap != null) {
                      bitmap.recycle();
                  }
              }
            
            // Reached only when no exception occurred during the write, because each catch
            // returns; the file is offered as image/png through a file URI.
            Intent shareIntent = IntentUtils.createShareTextIntent(activity, "image/png", null, Uri.fromFile(fileToShared));
            IntentUtils.startActivitySafely(activity, shareIntent);
        }
    }
}
