/*
 * Runs one export off the UI thread. It reads the activity, target and scale from the execute
 * arguments, takes the pages of the root view's page layout, and then, by mode, writes PNG files
 * (optionally zipped), drives a print job, or builds a PDF. Failures are returned as the result
 * instead of thrown, so listeners such as ExportCallback tell success from failure by the result's
 * type. Each finished page publishes {page count, pages done}. setMode, and setPrintJob for
 * printing, must be called before execute. Cancelling stops the page loop before the next page.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tf.thinkdroid.common.concurrent.CallbackAsyncTask;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.pdf.export.TfPdfDocument;
import com.tf.thinkdroid.print.tfmp.TfmpPrintJob;
import com.tf.write.model.WriteModel;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.util.UnitConverter;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Renders the laid-out pages of the document in the background. Arguments: the activity, the
 * target (a PDF path, or the directory for page images), the scale (Float), and, for the print
 * job, its settings. The result is the written file (PDF or zip), the list of image files, or the
 * exception thrown.
 */
public final class ExportAsyncTask extends CallbackAsyncTask {

    /** PDF written through TfPdfDocument, to be sent. */
    public static final int MODE_PDF = 1;
    /** Pages handed to a print job. */
    public static final int MODE_PRINT = 2;
    /** Page images (PNG), to be sent. */
    public static final int MODE_PNG = 3;
    /** Page images (PNG) in one zip, to be sent. */
    public static final int MODE_ZIP = 4;

    /**
     * Supplies the base name used to name the image and zip files.
     */
    final ExportTask owner;
    /**
     * Any value other than the PNG, zip and print modes takes the PDF branch.
     */
    private int mode = MODE_PDF;
    /**
     * Must be set before a print export runs, because MODE_PRINT calls it for every page.
     */
    private TfmpPrintJob printJob;

    public ExportAsyncTask(ExportTask owner) {
        this.owner = owner;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final int getMode() {
        return mode;
    }

    public final void setPrintJob(TfmpPrintJob printJob) {
        this.printJob = printJob;
    }

    public final void setListener(ExportCallback listener) {
        addListener(listener);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Arguments are read by position and type. A missing or non-Float scale falls back to 1.
        WriteViewerActivity activity = params.length > 0 && params[0] instanceof WriteViewerActivity
                ? (WriteViewerActivity) params[0] : null;
        String target = params.length > 1 && params[1] instanceof String ? (String) params[1] : null;
        float scale = params.length > 2 && params[2] instanceof Float ? ((Float) params[2]).floatValue() : 1.0F;
        // The exception is returned, not thrown, in the same way the catch below returns failures.
        if (activity == null || target == null) {
            return new IllegalArgumentException("Activity and destination should be provided.");
        }
        try {
            AndroidRootView root = activity.getRootView();
            PageStackView pages = root.getPageLayout();
            WriteModel document = root.getDocument();
            int count = pages.getChildCount();
            switch (mode) {
            case MODE_PNG:
                return writeImages(pages, document, count, target, scale);
            case MODE_ZIP:
                // The images are written first and then packed. The zip is placed in the same
                // target directory.
                return zip(writeImages(pages, document, count, target, scale), target);
            case MODE_PRINT:
                // isCancelled is checked before each page, so a cancel takes effect between pages.
                for (int i = 0; i < count && !isCancelled(); i++) {
                    ViewerElement page = pages.getChildAt(i);
                    Canvas canvas = printJob.startPage(toPoints(page.getWidth()), toPoints(page.getHeight()));
                    drawPage(canvas, document, page, scale, true);
                    printJob.endPage(canvas);
                    publishProgress(Integer.valueOf(count), Integer.valueOf(i + 1));
                }
                // finish is reached after a cancel too, with only the pages drawn so far.
                printJob.finish();
                // For printing, the result is the page count rather than a file.
                return Integer.valueOf(count);
            default:
                // The PDF library gets the application context and is put in printing mode. The
                // finally block below takes it out of printing mode and finishes the document even
                // when a page throws.
                TfPdfDocument.setContext(activity.getApplicationContext());
                TfPdfDocument pdf = new TfPdfDocument();
                TfPdfDocument.setPrinting(true);
                try {
                    for (int i = 0; i < count && !isCancelled(); i++) {
                        ViewerElement page = pages.getChildAt(i);
                        pdf.setPageInformation(toPoints(page.getWidth()), toPoints(page.getHeight()));
                        drawPage(pdf.newPageCanvas(), document, page, scale, true);
                        pdf.addPage();
                        publishProgress(Integer.valueOf(count), Integer.valueOf(i + 1));
                    }
                    // A cancelled loop still saves a PDF of the pages drawn so far.
                    pdf.saveAsPdf(target);
                } finally {
                    TfPdfDocument.setPrinting(false);
                    pdf.finish();
                }
                return new File(target);
            }
        } catch (Throwable e) {
            // Any Throwable, errors included, becomes the result, which ExportCallback reports as
            // a failed save.
            return e;
        }
    }

    private ArrayList writeImages(PageStackView pages, WriteModel document, int count, String dir, float scale)
            throws Exception {
        String prefix = owner.getBaseName();
        ArrayList files = new ArrayList(count);
        for (int i = 0; i < count && !isCancelled(); i++) {
            ViewerElement page = pages.getChildAt(i);
            // The bitmap size is the page's pixel size at zoom 1 times scale, rounded to whole
            // pixels.
            int width = Math.round(UnitConverter.twipsToPixels(page.getWidth()) * scale);
            int height = Math.round(UnitConverter.twipsToPixels(page.getHeight()) * scale);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                // Scaling the canvas lets drawPage, which draws at zoom 1 in pixels, fill the
                // whole scaled bitmap.
                canvas.scale(scale, scale);
                drawPage(canvas, document, page, scale, false);
                // Page files are numbered from 1, e.g. report_1.png, report_2.png.
                File file = new File(dir, prefix + "_" + (i + 1) + ".png");
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                files.add(file);
            } finally {
                // Recycled in finally, so a failed write does not keep the bitmap's pixel memory.
                bitmap.recycle();
            }
            publishProgress(Integer.valueOf(count), Integer.valueOf(i + 1));
        }
        return files;
    }

    /** Packs the page images into one zip in dir, named after the document ("report.zip"), and returns it. */
    private File zip(ArrayList images, String dir) throws Exception {
        // Entries take the bare file names, so the archive has no folders.
        File zip = new File(dir, owner.getBaseName() + ".zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        try {
            for (int i = 0; i < images.size(); i++) {
                File image = (File) images.get(i);
                out.putNextEntry(new ZipEntry(image.getName()));
                FileInputStream in = new FileInputStream(image);
                try {
                    FileUtils.copy(in, out);
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
        return zip;
    }

    /** Page size in twips to PDF points (1/72 inch): 12240 twips are 612 points. */
    static int toPoints(float twips) {
        // Rounds to whole points: 12241 twips give 612.05, which rounds to 612.
        return Math.round(twips / 20.0F);
    }

    /**
     * Paints one laid-out page with its top left corner at the canvas origin. The views draw in
     * screen pixels at zoom 1; on a PDF or print canvas (points) they are scaled down to points.
     */
    static void drawPage(Canvas canvas, WriteModel document, ViewerElement page, float scale, boolean inPoints) {
        // The saved count lets the finally block undo both this scale and anything the page paint
        // leaves on the canvas.
        int save = canvas.save();
        if (inPoints && page.getWidth() > 0) {
            // The factor is the page width in points divided by its width in pixels, so pixel
            // drawing lands in point units. Zero-width pages skip this step, which would otherwise
            // divide by zero.
            float pointsPerPixel = (page.getWidth() / 20.0F) / UnitConverter.twipsToPixels(page.getWidth());
            canvas.scale(pointsPerPixel, pointsPerPixel);
        }
        TextRenderer renderer = TextRenderer.create(canvas, 0, 0, 0, scale, true, false, false, false);
        // Each render gets a new table-cell state tracker over the document's property store.
        renderer.properties = new TableCellStateTracker(document.propertyStore);
        // The clip covers the whole page, rounded up to whole units.
        Rectangle clip = new Rectangle(0, 0, (int) Math.ceil(page.getWidth()), (int) Math.ceil(page.getHeight()));
        // The read lock is held for the whole paint so the model cannot change while it is drawn.
        // It is released in finally even when painting throws.
        document.lockRead();
        try {
            // Offsetting by the negative page position moves the page's top left corner to the
            // origin.
            page.paint(renderer, clip, -page.getXPosition(), -page.yPosition);
        } finally {
            document.unlockRead();
            canvas.restoreToCount(save);
        }
    }
}
