/*
 * Background thread that renders a page range to PNG files and hands them to a print app. It
 * clears and recreates a per-document folder under external storage, renders each page through
 * PrintBitmapRenderer, and posts the progress messages and the final dismiss to the UI thread. The
 * loop stops early once the renderer's cancelled flag is set. On success the folder's file URI
 * goes out in a print intent; otherwise the folder is deleted.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.amlite.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

final class PrintJob extends Thread
{
    final PrintBitmapRenderer renderer;
    final String docPath;
    final int fromPage;
    final int toPage;
    final Activity activity;
    final ProgressDialog dialog;
    final int dpi;
    
    PrintJob(final PrintBitmapRenderer renderer, final String docPath, final int fromPage, final int toPage, final Activity activity, final ProgressDialog dialog, final int dpi) {
        super();
        this.renderer = renderer;
        this.docPath = docPath;
        this.fromPage = fromPage;
        this.toPage = toPage;
        this.activity = activity;
        this.dialog = dialog;
        this.dpi = dpi;
    }
    
    @Override
    public final void run() {
        boolean failed = false;
        String baseName;
        // Only a lowercase ".pdf" is stripped, so "a.PDF" keeps its extension in the folder and
        // file names.
        if (this.docPath.endsWith(".pdf")) {
            baseName = this.docPath.substring(0, this.docPath.length() - 4);
        }
        else {
            baseName = new String(this.docPath);
        }
        final String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".seltatec" + File.separator + "print" + File.separator + baseName + File.separator;
        final File folder = new File(folderPath);
        try {
            // Files from an earlier job for the same name are removed first, so only this range's
            // pages remain.
            if (folder.exists()) {
                FileOps.delete(folder);
            }
            folder.mkdirs();
            for (int i = this.fromPage; i <= this.toPage && !this.renderer.cancelled; ++i) {
                // The "%1" in the resource string is replaced with the page number.
                final String message = AppUtils.replaceText(this.activity.getString(R.string.tfp_preparing_page), "%1", Integer.toString(i));
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        PrintJob.this.dialog.setMessage(message);
                    }
                });
                // Page size is in hundredths of a point; scale it to the target resolution
                final int width = this.renderer.document.getPageWidth(i) * this.dpi / 72 / 100;
                // For example, a 612x792-point page stored as 61200x79200 gives 61200*150/72/100 =
                // 1275 by 1650 pixels at 150 dpi.
                final int height = this.renderer.document.getPageHeight(i) * this.dpi / 72 / 100;
                final Rect rect = new Rect(0, 0, width, height);
                final Bitmap bitmap = this.renderer.renderPageBitmap(i, rect);
                // Each file is named base-page.png, for example "report-3.png" for page 3.
                final File pageFile = new File(folderPath + baseName + "-" + i + ".png");
                final FileOutputStream out = new FileOutputStream(pageFile);
                // The stream is closed even if compression throws, and the bitmap is recycled
                // right after to free its pixels before the next page is rendered.
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                finally {
                    out.close();
                }
                bitmap.recycle();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            failed = true;
        }
        catch (Error error) {
            error.printStackTrace();
            failed = true;
        }
        finally {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    PrintJob.this.dialog.dismiss();
                }
            });
            // A cancelled or failed job leaves no files behind. A completed job passes the whole
            // folder, not single files, as EXTRA_STREAM. startActivity is called from this worker
            // thread.
            if (!this.renderer.cancelled && !failed) {
                final Intent intent = new Intent("com.sec.android.app.mobileprint.PRINT");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(folder));
                this.activity.startActivity(intent);
            }
            else {
                FileOps.delete(folder);
            }
        }
    }
}
