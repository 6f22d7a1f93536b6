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

/**
 * Renders pages to bitmaps one at a time. It blocks the caller until onRenderEvent signals that
 * the page is ready. If that event is delivered on the calling thread, the wait never ends.
 */
public final class PrintBitmapRenderer implements RenderListener
{
    PdfDocumentRenderer document;
    /**
     * Set by the progress dialog's cancel listener. PrintJob checks it before each page.
     */
    boolean cancelled;
    static boolean usingSeltatecApp;
    private boolean waiting;
    
    PrintBitmapRenderer(final PdfDocumentRenderer document) {
        this.document = document;
    }
    
    // Starts rendering the page and blocks until the render listener reports completion
    private Vector renderAndWait(final int n, final int n2, final int n3) {
        synchronized (this) {
            try {
                // waiting is set under the same lock onRenderEvent needs, before the request. That
                // way a completion arriving early is not lost. The loop also absorbs spurious
                // wakeups.
                this.waiting = true;
                this.document.requestRenderFull(n, 300, 300, 300, 300, n2, n3, false, false);
                while (this.waiting) {
                    this.wait();
                }
            }
            catch (Exception ex) {}
        }
        return this.document.getPageElements(n);
    }
    
    /**
     * Where the print add-on is offered when no print app is installed.
     */
    static final String ACTION_URL = "market://details?id=com.softwareimaging.dop.tbyb";

    public static boolean isPrintPolicyEnabled() {
        return System.getProperty("com.seltatec.printpolicy", "0").equalsIgnoreCase("2");
    }
    
    public static boolean isMobilePrintInstalled(final Context context) {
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
    
    public final Bitmap renderPageBitmap(final int n, final Rect rect) {
        this.document.savePendingState(this);
        final Vector renderAndWait = this.renderAndWait(n, rect.width(), rect.height());
        final PageSize pageSize = this.document.getPageSize(n, 300, 300);
        // Scale that fits the page into rect while keeping its aspect ratio. For example, a rect
        // of 1275x1650 and a page of 2550x3300 at 300 give min(150, 150) = 150, and a bitmap of
        // 1275x1650. Integer division truncates.
        final int min = Math.min(rect.width() * 300 / pageSize.width, rect.height() * 300 / pageSize.height);
        final int n2 = pageSize.width * min / 300;
        final int n3 = pageSize.height * min / 300;
        // RGB_565 has no alpha, so the background is painted first.
        final Bitmap bitmap = Bitmap.createBitmap(n2, n3, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        final RenderContext renderContext = new RenderContext(canvas, paint, bitmap);
        final RenderSettings renderSettings = new RenderSettings();
        canvas.drawColor(renderSettings.backgroundColor);
        try {
            renderContext.setup(min, 300, 0, 0, new PageRect(0, 0, n2, n3), renderSettings);
            for (int size = renderAndWait.size(), i = 0; i < size; ++i) {
                ((RenderObject)renderAndWait.elementAt(i)).draw(renderContext);
            }
        }
        catch (Error error) {}
        catch (Exception ex) {}
        this.document.resumePending();
        return bitmap;
    }
    
    @Override
    public final void onRenderEvent(final int n, final int n2) {
        // Only these event codes release renderAndWait. Any other code leaves it waiting.
        if (n == 15 || n == 5 || n == 14) {
            synchronized (this) {
                this.waiting = false;
                this.notify();
            }
        }
    }
    
    @Override
    public final boolean isCancelled() {
        // Always false, so a page render is never stopped midway. Cancellation acts only between
        // pages.
        return false;
    }
}
