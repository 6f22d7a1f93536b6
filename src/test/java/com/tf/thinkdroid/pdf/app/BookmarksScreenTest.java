/*
 * Writes a small PDF with a two-level outline to a temp file, opens it with PdfDocumentRenderer,
 * and hands it to BookmarksScreen through its static init. It then starts the screen with
 * ACTION_PICK. The list shows each title indented by depth, and clicking an entry returns the
 * target page, its scroll position and a cookie in the result intent. The renderer is kept in a
 * field so @After can release it even when an assertion fails.
 */
package com.tf.thinkdroid.pdf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The outline of a PDF written by the test is listed by level, and a pick answers its target. */
@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE)
public class BookmarksScreenTest {
   private PdfDocumentRenderer document;

   @After
   public void release() {
      if (document != null) {
         document.release();
      }
   }

   /**
    * Objects are numbered from 1 in array order, so "3 0 R" is the first page and "4 0 R" the
    * second; each object's byte offset is recorded for the cross-reference table.
    */
   private static String pdfWithOutline() throws Exception {
      String[] objects = {
         "<< /Type /Catalog /Pages 2 0 R /Outlines 5 0 R /Dests << /chap2 [4 0 R /XYZ 36 500 0] >> >>",
         "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 612 792] >>",
         "<< /Type /Page /Parent 2 0 R >>",
         "<< /Type /Page /Parent 2 0 R >>",
         "<< /Type /Outlines /First 6 0 R /Last 6 0 R /Count 2 >>",
         "<< /Title (Part one) /Parent 5 0 R /Dest [3 0 R /XYZ 72 700 0] /First 7 0 R /Last 7 0 R >>",
         "<< /Title (Chapter two) /Parent 6 0 R /Dest (chap2) >>"};
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // ISO-8859-1 writes one byte per character, so out.size() gives the exact byte offsets the
      // xref entries need.
      out.write("%PDF-1.4\n".getBytes("ISO-8859-1"));
      int[] offsets = new int[objects.length];
      for (int i = 0; i < objects.length; i++) {
         offsets[i] = out.size();
         out.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes("ISO-8859-1"));
      }
      int xref = out.size();
      // The table covers objects 0 to 7: entry 0 is the free head, and each entry is 20 bytes (10
      // digits, a space, 5 digits, a space, n, a space, a newline).
      StringBuilder s = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
      for (int offset : offsets) {
         s.append(String.format("%010d 00000 n \n", offset));
      }
      // startxref points back at the offset where the table begins.
      s.append("trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
      out.write(s.toString().getBytes("ISO-8859-1"));
      File file = File.createTempFile("outline", ".pdf");
      file.deleteOnExit();
      try (FileOutputStream f = new FileOutputStream(file)) {
         f.write(out.toByteArray());
      }
      return file.getPath();
   }

   @Test
   public void listsOutlineAndAnswersThePickedDestination() throws Exception {
      document = new PdfDocumentRenderer(0, 0, 0, 0, false, null);
      document.openDocumentPath(pdfWithOutline(), null, null);
      // The document is set before the screen is built, so it is there when the screen is created.
      BookmarksScreen.init(document);
      Intent intent = new Intent(Intent.ACTION_PICK);
      BookmarksScreen screen = Robolectric.buildActivity(BookmarksScreen.class, intent).setup().get();
      ListView list = screen.getListView();
      assertEquals(2, list.getAdapter().getCount());
      assertEquals("Part one", list.getAdapter().getItem(0));
      // The second-level entry is indented by four spaces.
      assertEquals("    Chapter two", list.getAdapter().getItem(1));

      // the child's named destination resolves to page 2 at (36, 500)
      shadowOf(list).performItemClick(1);
      assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
      Intent data = shadowOf(screen).getResultIntent();
      // Worked through: /Dests maps chap2 to [4 0 R /XYZ 36 500], object 4 is the second kid, so
      // page 2; x 36 and y 500 come back multiplied by 100, as 3600 and 50000.
      assertEquals(2, data.getIntExtra("page_num", 0));
      assertEquals(3600, data.getIntExtra("x_scroll", -1));
      assertEquals(50000, data.getIntExtra("y_scroll", -1));
      assertEquals("1", data.getStringExtra("cookie"));
      // The pick carries no uri extra.
      assertNull(data.getStringExtra("uri"));
   }
}
