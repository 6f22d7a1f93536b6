/*
 * Base for asynchronous exports that carries the title, output path, bitmap, page index and PDF
 * objects a concrete exporter reads.
 */
package com.tf.thinkdroid.common.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.common.awt.AwtToolkit;
import com.tf.thinkdroid.common.concurrent.CallbackAsyncTask;
import com.tf.thinkdroid.common.dex.pdf.PdfCanvasProvider;
import com.tf.thinkdroid.common.dex.pdf.PdfDocument2;

public abstract class ImageExporter extends CallbackAsyncTask {

    /**
     * Read once from AwtToolkit when the class is first initialized, then shared by every
     * exporter.
     */
    public static final int DEFAULT_FLAGS = AwtToolkit.getValue();

    public String title;
    /** The file the export writes to. */
    public String outputPath;
    public Bitmap bitmap;
    /**
     * Starts at 1 until setPageIndex replaces it.
     */
    protected int pageIndex = 1;
    private String defaultName = "image";
    public PdfDocument2 options = null;
    public PdfCanvasProvider pdfSource = null;
    Canvas canvas = null;

    /**
     * Set a page index to export.
     * 
     * @param pageIndex
     */
    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
