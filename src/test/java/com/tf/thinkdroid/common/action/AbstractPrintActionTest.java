/*
 * Drives the print action from a Robolectric activity and checks what it hands to Android's print
 * framework. A shadow replaces PrintManager.print and keeps the job name, adapter and attributes
 * in static fields, and the test then calls the adapter's onLayout and onWrite directly, as the
 * print service would. The first test checks the page count, document name and the PDF written to
 * a temporary file. The second checks that a US default locale presets Letter paper.
 */
package com.tf.thinkdroid.common.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import com.tf.common.api.DocumentSource;
import com.tf.common.api.Element;
import com.tf.common.api.Resource;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.documentloader.DocumentImportSource;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.ContentUriSession;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Print: the print action hands Android's PrintManager an adapter laid out for the document's pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AbstractPrintActionTest.RecordingPrintManager.class, com.tf.thinkdroid.PdfDocumentShadow.class})
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AbstractPrintActionTest {

    /** Keeps what the app hands to the print framework. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static and never reset, so each print call overwrites what an earlier call or test left
         * behind.
         */
        static String jobName;
        static PrintDocumentAdapter adapter;
        static PrintAttributes attributes;

        /**
         * Replaces the real print call; it records its arguments and returns null instead of a
         * PrintJob.
         */
        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = printJobName;
            adapter = documentAdapter;
            RecordingPrintManager.attributes = attributes;
            return null;
        }
    }

    /** A viewer screen showing a two-page document. */
    public static class Viewer extends ActionFrameWorkActivity implements DocumentSource {
        /**
         * The same element instance is returned by getElement and used to create the
         * DocumentContext, which ties the document name to this viewer.
         */
        final Element element = new Element() {
            public int getDocumentType() {
                return 2;
            }

            public void dispose() {
            }
        };

        public int getId() {
            return 2;
        }

        public String getName() {
            return "viewer";
        }

        public DocumentImportSource getLoader() {
            return null;
        }

        public Element getElement() {
            return element;
        }

        public List getItems() {
            return null;
        }

        public Resource getResources2() {
            return null;
        }
    }

    // A print action with a fixed two-page document on A4; drawPage fills page 0 red and every
    // other page blue.
    static class TwoPagePrint extends AbstractPrintAction {
        TwoPagePrint(ActionFrameWorkActivity activity) {
            super(activity, 1);
        }

        protected PrintAttributes.MediaSize getMediaSize() {
            return PrintAttributes.MediaSize.ISO_A4;
        }

        protected int getPageCount() {
            return 2;
        }

        protected void drawPage(int page, Canvas canvas, PrintAttributes printAttributes) {
            canvas.drawColor(page == 0 ? Color.RED : Color.BLUE);
        }

        /**
         * Swaps the page dimensions exactly when the page is portrait.
         */
        protected boolean swapsDimensions(boolean isPortrait) {
            return isPortrait;
        }
    }

    @Test
    public void printHandsDocumentAdapterToPrintManager() throws Exception {
        // setup drives the activity through its lifecycle to the resumed state before printing.
        Viewer viewer = Robolectric.buildActivity(Viewer.class).setup().get();
        // Registers a document context with a name; the asserts below expect that name in both the
        // job name and the layout info.
        DocumentContext.create(viewer.getElement(), new ContentUriSession(viewer, "content://docs/report.docx")).setDocumentName("report.docx");

        // execute ends in PrintManager.print, which the shadow captures.
        new TwoPagePrint(viewer).execute(null);
        assertEquals("TFM - report.docx", RecordingPrintManager.jobName);
        PrintDocumentAdapter adapter = RecordingPrintManager.adapter;
        assertNotNull(adapter);

        final PrintDocumentInfo[] layout = new PrintDocumentInfo[1];
        // A4 at 300 dpi with no margins, the attributes a print service could pass to onLayout.
        PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("r", "r", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        // The callback stores the result in an array, and the asserts right after rely on onLayout
        // calling it before it returns.
        adapter.onLayout(null, a4, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                layout[0] = info;
            }
        }, null);
        assertEquals(2, layout[0].getPageCount());

        assertEquals("report.docx", layout[0].getName());
        assertEquals(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT, layout[0].getContentType());
        // The pages are written as a PDF into the file the print framework hands over.
        java.io.File out = java.io.File.createTempFile("print", ".pdf");
        // MODE_TRUNCATE empties the file so only what onWrite writes is read back.
        android.os.ParcelFileDescriptor fd = android.os.ParcelFileDescriptor.open(out,
                android.os.ParcelFileDescriptor.MODE_READ_WRITE | android.os.ParcelFileDescriptor.MODE_TRUNCATE);
        final android.print.PageRange[][] written = new android.print.PageRange[1][];
        adapter.onWrite(new android.print.PageRange[] {android.print.PageRange.ALL_PAGES}, fd, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    public void onWriteFinished(android.print.PageRange[] pages) {
                        written[0] = pages;
                    }
                });
        assertNotNull(written[0]);
        // ISO-8859-1 maps each byte to one character, so the binary PDF survives intact for the
        // substring checks.
        String pdf = new String(java.nio.file.Files.readAllBytes(out.toPath()), "ISO-8859-1");
        // A4 is 210 × 297 mm; at 72 points per inch that is about 595.3 × 841.9 points, which
        // appears as 595 and 841.
        org.junit.Assert.assertTrue(pdf.startsWith("%PDF") && pdf.contains("/Count 2") && pdf.contains("/MediaBox [0 0 595 841]"));
    }

    /** In the US the print dialog opens on Letter paper. */
    @Test
    public void usLocalePresetsLetter() throws Exception {
        // The default locale is process-wide, so it is saved here and restored in finally for the
        // tests that follow.
        java.util.Locale old = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.US);
        try {
            Viewer viewer = Robolectric.buildActivity(Viewer.class).setup().get();
            DocumentContext.create(viewer.getElement(), new ContentUriSession(viewer, "content://docs/a.docx")).setDocumentName("a.docx");
            new TwoPagePrint(viewer).execute(null);
            // Reads the attributes the shadow captured from the print call.
            assertEquals(PrintAttributes.MediaSize.NA_LETTER, RecordingPrintManager.attributes.getMediaSize());
        } finally {
            java.util.Locale.setDefault(old);
        }
    }
}
