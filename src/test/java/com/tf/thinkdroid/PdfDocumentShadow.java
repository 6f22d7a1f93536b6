/*
 * Records each started page's info and a white bitmap that the page's canvas draws into; writeTo
 * then builds a PDF by hand from them: catalog, page tree, and for each page a page object, a
 * content stream and a JPEG image object, followed by the cross-reference table and trailer.
 * Object numbers follow write order, so page i is object 3+3i, its content 4+3i and its image
 * 5+3i. Pages must be started and finished before writeTo, which reads every bitmap collected so
 * far.
 */
package com.tf.thinkdroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the PDF back end that Robolectric lacks (its native document is 0): each page
 * is drawn into a bitmap at one pixel per point and written as a JPEG image page of a real PDF.
 */
@Implements(PdfDocument.class)
public class PdfDocumentShadow {
    /**
     * Parallel to bitmaps: index i holds the same page in both lists.
     */
    private final List<PdfDocument.PageInfo> infos = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();

    @Implementation
    protected long nativeCreateDocument() {
        // A nonzero handle, unlike Robolectric's 0.
        return 1;
    }

    @Implementation
    protected void nativeClose(long document) {
    }

    @Implementation
    public PdfDocument.Page startPage(PdfDocument.PageInfo info) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to the content rect and then moving the origin to its top-left lets callers
        // draw in content coordinates; anything outside the rect is dropped.
        canvas.clipRect(info.getContentRect());
        canvas.translate(info.getContentRect().left, info.getContentRect().top);
        infos.add(info);
        bitmaps.add(bitmap);
        // Page's constructor is not public, so reflection builds it around this page's canvas.
        Constructor<PdfDocument.Page> c = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        c.setAccessible(true);
        return c.newInstance(canvas, info);
    }

    @Implementation
    public void finishPage(PdfDocument.Page page) throws Exception {
        Method finish = PdfDocument.Page.class.getDeclaredMethod("finish");
        finish.setAccessible(true);
        finish.invoke(page);
    }

    @Implementation
    public List<PdfDocument.PageInfo> getPages() {
        return infos;
    }

    @Implementation
    public void close() {
    }

    @Implementation
    public void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        int n = bitmaps.size();
        for (int i = 0; i < n; i++) {
            // Each page uses three objects, so two pages give "3 0 R 6 0 R ".
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        write(pdf, "%PDF-1.4\n");
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>".getBytes("ISO-8859-1"));
        object(pdf, offsets, ("<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>").getBytes("ISO-8859-1"));
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = bitmaps.get(i);
            int w = bitmap.getWidth(), h = bitmap.getHeight(), page = 3 + 3 * i;
            // The cm matrix scales the image's unit square to w by h points, so the image fills
            // the page at one pixel per point.
            String content = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
            object(pdf, offsets, ("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Contents " + (page + 1)
                    + " 0 R /Resources << /XObject << /Im0 " + (page + 2) + " 0 R >> >> >>").getBytes("ISO-8859-1"));
            object(pdf, offsets, ("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream").getBytes("ISO-8859-1"));
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            write(image, "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >>\nstream\n");
            jpeg.writeTo(image);
            write(image, "\nendstream");
            object(pdf, offsets, image.toByteArray());
        }
        // Byte position of the xref table, which startxref must point to.
        int xref = pdf.size();
        // One more entry than objects, for the free object 0; each entry is exactly 20 bytes, as
        // the table's fixed-width format needs.
        StringBuilder s = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            s.append(String.format("%010d 00000 n \n", offset));
        }
        s.append("trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        write(pdf, s.toString());
        pdf.writeTo(out);
    }

    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, byte[] body) throws IOException {
        // The offset is taken before writing, and the object number is the list size after adding,
        // so objects are numbered from 1 in write order.
        offsets.add(pdf.size());
        write(pdf, offsets.size() + " 0 obj\n");
        pdf.write(body);
        write(pdf, "\nendobj\n");
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        // ISO-8859-1 gives one byte per character, so string lengths such as the content stream's
        // /Length equal byte counts.
        out.write(s.getBytes("ISO-8859-1"));
    }
}
