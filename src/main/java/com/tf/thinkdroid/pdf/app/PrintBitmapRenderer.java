/*
 * Renders single PDF pages into bitmaps for printing and checks whether a print app is available.
 * renderPageBitmap first calls savePendingState with itself, then requests a full render at 300
 * and blocks in renderAndWait until onRenderEvent reports one of three finishing events. It then
 * draws the page elements onto an RGB_565 bitmap and calls resumePending. The static checks read a
 * print-policy system property and look up installed packages.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;
import com.tf.thinkdroid.pdf.render.RenderContext;
import com.tf.thinkdroid.pdf.render.RenderListener;
import com.tf.thinkdroid.pdf.render.RenderObject;
import com.tf.thinkdroid.pdf.render.RenderSettings;
import com.tf.thinkdroid.pdf.render.PageRect;
import com.tf.thinkdroid.pdf.render.PageSize;

import java.util.Vector;

public final class PrintBitmapRenderer implements RenderListener
{
    PdfDocumentRenderer document;
    /**
     * cancelled is written on the UI thread by the progress dialog and read by the PrintJob thread
     * between pages; usingSeltatecApp is set by hasPrintApp.
     */
    boolean cancelled;
    static boolean usingSeltatecApp;
    private boolean waiting;
    
    PrintBitmapRenderer(final PdfDocumentRenderer document) {
        this.document = document;
    }
    
    // Starts rendering the page and blocks until the render listener reports completion
    private Vector renderAndWait(final int pageNum, final int width, final int height) {
        synchronized (this) {
            try {
                this.waiting = true;
                // Uses the same 300 resolution as the getPageSize and setup calls in
                // renderPageBitmap.
                this.document.requestRenderFull(pageNum, 300, 300, 300, 300, width, height, false, false);
                // waiting is set inside the same lock before the request, so an event that arrives
                // before wait() is not lost: the notifying thread blocks until wait releases the
                // monitor. The loop ends only when onRenderEvent clears waiting.
                while (this.waiting) {
                    this.wait();
                }
            }
            catch (Exception ex) {}
        }
        return this.document.getPageElements(pageNum);
    }
    
    /**
     * Where the print add-on is offered when no print app is installed.
     */
    static final String ACTION_URL = "market://details?id=com.softwareimaging.dop.tbyb";

    public static boolean isPrintPolicyEnabled() {
        // Policy "2" enables the package checks in hasPrintApp; an unset property reads as "0".
        return System.getProperty("com.seltatec.printpolicy", "0").equalsIgnoreCase("2");
    }
    
    public static boolean isMobilePrintInstalled(final Context context) {
        // Mobile print is allowed when the policy is "1" or, read with a different default,
        // "enabled". Only then is the package looked up, and an absent package gives false.
        final boolean mobilePrintAllowed = System.getProperty("com.seltatec.printpolicy", "0").equalsIgnoreCase("1") || System.getProperty("com.seltatec.printpolicy", "disabled").equalsIgnoreCase("enabled");
        if (mobilePrintAllowed) {
            try {
                context.getPackageManager().getPackageInfo("com.sec.android.app.mobileprint", 0);
                return true;
            }
            catch (PackageManager.NameNotFoundException ex) {
                return false;
            }
        }
        return false;
    }
    
    /**
     * Checks the first print package, then the second. usingSeltatecApp records which one was
     * found and is left unchanged if neither is found or the policy is off.
     */
    public static boolean hasPrintApp(final Context context) {
        boolean b = false;
        if (isPrintPolicyEnabled()) {
            try {
                context.getPackageManager().getPackageInfo("com.softwareimaging.dop.tbyb", 0);
                b = true;
                PrintBitmapRenderer.usingSeltatecApp = false;
            }
            catch (PackageManager.NameNotFoundException ex) {
                try {
                    context.getPackageManager().getPackageInfo("com.softwareimaging.seltatec", 0);
                    b = true;
                    PrintBitmapRenderer.usingSeltatecApp = true;
                }
                catch (PackageManager.NameNotFoundException ex2) {}
            }
        }
        return b;
    }
    
    public final Bitmap renderPageBitmap(final int pageNum, final Rect rect) {
        this.document.savePendingState(this);
        final Vector elements = this.renderAndWait(pageNum, rect.width(), rect.height());
        final PageSize pageSize = this.document.getPageSize(pageNum, 300, 300);
        // The scale is the largest value that fits the page inside the rect on both axes. A page
        // sized 2550x3300 at 300 in a 1275x1650 rect gives min(150, 150) = 150 and a bitmap of
        // 1275x1650. Integer division rounds down, so the bitmap never exceeds the rect.
        final int scale = Math.min(rect.width() * 300 / pageSize.width, rect.height() * 300 / pageSize.height);
        final int bitmapWidth = pageSize.width * scale / 300;
        final int bitmapHeight = pageSize.height * scale / 300;
        // RGB_565 has no alpha channel and uses two bytes per pixel; the canvas is filled with the
        // settings' background color before any element is drawn.
        final Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        final RenderContext renderContext = new RenderContext(canvas, paint, bitmap);
        final RenderSettings renderSettings = new RenderSettings();
        canvas.drawColor(renderSettings.backgroundColor);
        // Exceptions and Errors such as OutOfMemoryError thrown while drawing are swallowed, so
        // whatever was drawn so far is still returned.
        try {
            renderContext.setup(scale, 300, 0, 0, new PageRect(0, 0, bitmapWidth, bitmapHeight), renderSettings);
            for (int size = elements.size(), i = 0; i < size; ++i) {
                ((RenderObject)elements.elementAt(i)).draw(renderContext);
            }
        }
        catch (Error error) {}
        catch (Exception ex) {}
        // Restores the state saved at the start, once drawing has ended.
        this.document.resumePending();
        return bitmap;
    }
    
    @Override
    public final void onRenderEvent(final int eventID, final int pageNum) {
        // Events 15, 5 and 14 end the wait; any other event leaves renderAndWait blocked. notify
        // wakes the single waiting thread.
        if (eventID == 15 || eventID == 5 || eventID == 14) {
            synchronized (this) {
                this.waiting = false;
                this.notify();
            }
        }
    }
    
    @Override
    public final boolean isCancelled() {
        return false;
    }
}
