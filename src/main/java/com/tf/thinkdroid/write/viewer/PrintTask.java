/*
 * Renders a range of the open document's pages into a PDF file in the background, then passes that
 * file to the system print service. doInBackground clamps the requested range to the page layout.
 * It draws each page onto its own PDF page, saves the file, and returns either the File or
 * whatever it caught. onPostExecute only prints when that result is a File and the activity is
 * still alive. Its adapter reports one document during layout and copies the saved bytes during
 * write. The activity field is the state shared between the two phases.
 */
package com.tf.thinkdroid.write.viewer;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.concurrent.CallbackAsyncTask;
import com.tf.thinkdroid.pdf.export.TfPdfDocument;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.write.model.WriteModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prints pages of the open document: arguments are the activity, the PDF path (null: beside the
 * document), the scale (Float), and the first and last page (Integer, from 0). The pages are written
 * to a PDF that is then handed to Android's print manager. The result is the PDF file or the
 * exception thrown.
 */
public final class PrintTask extends CallbackAsyncTask {

    /**
     * Set in doInBackground and read in onPostExecute; it stays null if params[0] is not a
     * WriteActivity, which makes onPostExecute skip printing.
     */
    private WriteActivity activity;

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            activity = (WriteActivity) params[0];
            String path = (String) params[1];
            // Any non-Float scale, including null, falls back to 1.0.
            float scale = params[2] instanceof Float ? ((Float) params[2]).floatValue() : 1.0F;
            PageStackView pages = activity.getRootView().getPageLayout();
            WriteModel document = activity.getRootView().getDocument();
            // Clamps both ends, e.g. 5 pages with request 2..9 gives first 2, last 4, so three
            // pages.
            int first = Math.max(0, ((Integer) params[3]).intValue());
            int last = Math.min(pages.getChildCount() - 1, ((Integer) params[4]).intValue());
            if (last < first) {
                // Returned rather than thrown, so it arrives as a result like any caught
                // exception.
                return new IllegalArgumentException("No page to print.");
            }
            if (path == null) {
                DocumentContext dc = DocumentContext.get(activity.getDocument2());
                String name = dc.getDocumentName();
                int dot = name.lastIndexOf('.');
                // "report.docx" becomes "report.pdf" in the transient folder; ".hidden" has its
                // dot at 0, so it stays whole and becomes ".hidden.pdf".
                path = dc.getDocumentSession().getTransientPath() + "/" + (dot > 0 ? name.substring(0, dot) : name) + ".pdf";
            }
            TfPdfDocument.setContext(activity.getApplicationContext());
            TfPdfDocument pdf = new TfPdfDocument();
            // The printing flag is raised before any page is drawn, and the finally block lowers
            // it even when drawing or saving throws.
            TfPdfDocument.setPrinting(true);
            try {
                int total = last - first + 1;
                // On cancellation the loop stops early, but the pages already added are still
                // saved.
                for (int i = first; i <= last && !isCancelled(); i++) {
                    ViewerElement page = pages.getChildAt(i);
                    pdf.setPageInformation(ExportAsyncTask.toPoints(page.getWidth()), ExportAsyncTask.toPoints(page.getHeight()));
                    ExportAsyncTask.drawPage(pdf.newPageCanvas(), document, page, scale, true);
                    pdf.addPage();
                    // Reports (total, done), e.g. first 2 and last 4 give (3,1), (3,2), (3,3).
                    publishProgress(Integer.valueOf(total), Integer.valueOf(i - first + 1));
                }
                pdf.saveAsPdf(path);
            } finally {
                TfPdfDocument.setPrinting(false);
                pdf.finish();
            }
            return new File(path);
        } catch (Throwable e) {
            return e;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Exception results and a finishing activity both skip the print dialog.
        if (result instanceof File && activity != null && !activity.isFinishing()) {
            final File file = (File) result;
            final String name = file.getName();
            PrintManager manager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            manager.print(name, new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                        CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                    if (cancellationSignal.isCanceled()) {
                        callback.onLayoutCancelled();
                        return;
                    }
                    // No page count is set; true tells the framework the layout changed.
                    callback.onLayoutFinished(new PrintDocumentInfo.Builder(name)
                            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
                }

                @Override
                public void onWrite(PageRange[] ranges, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = new FileInputStream(file);
                        out = new FileOutputStream(destination.getFileDescriptor());
                        byte[] buffer = new byte[8192];
                        int n;
                        // Stops at end of stream (read returns -1) or as soon as cancellation is
                        // signalled.
                        while ((n = in.read(buffer)) > 0 && !cancellationSignal.isCanceled()) {
                            out.write(buffer, 0, n);
                        }
                        if (cancellationSignal.isCanceled()) {
                            callback.onWriteCancelled();
                        } else {
                            // The whole saved PDF is copied whatever ranges were requested, hence
                            // ALL_PAGES.
                            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                        }
                    } catch (Exception e) {
                        callback.onWriteFailed(e.getMessage());
                    } finally {
                        // Errors while closing are ignored, so they never change the callback
                        // already sent.
                        try {
                            if (in != null) in.close();
                            if (out != null) out.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }, null);
        }
    }
}
