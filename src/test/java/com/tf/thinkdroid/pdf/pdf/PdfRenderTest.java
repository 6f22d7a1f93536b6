/*
 * Writes a three-page PDF to a temporary file, opens it with PdfDocumentRenderer under Robolectric
 * native graphics, and checks the page elements, painted pixels, extracted text and search. write
 * lays out the objects with a classic xref table. twoPages puts Helvetica text and a blue
 * rectangle on page 1, a ToUnicode-mapped font on page 2, and the embedded TrueType font from
 * OpenTypeFontFileTest.font on page 3. Each test opens through open, which stores the renderer so
 * release runs after the test; tests call loadPage before reading a page's elements or blocks.
 */
package com.tf.thinkdroid.pdf.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tf.thinkdroid.pdf.blocker.BlockRegion;
import com.tf.thinkdroid.pdf.blocker.BlockerSelection;
import com.tf.thinkdroid.pdf.blocker.PageBlocker;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tf.thinkdroid.pdf.render.PageRect;
import com.tf.thinkdroid.pdf.render.RenderContext;
import com.tf.thinkdroid.pdf.render.RenderObject;
import com.tf.thinkdroid.pdf.render.RenderSettings;
import com.tf.thinkdroid.pdf.render.PathObject;
import com.tf.thinkdroid.pdf.render.TextItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Renders PDFs written by the test through the engine: content streams with standard-font text
 * and filled paths become page elements, the page text is extracted through the font encoding
 * and ToUnicode maps, and search finds words with their boxes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfRenderTest {
   /**
    * Set by open; it stays null if a test fails before opening, which release checks.
    */
   private PdfDocumentRenderer renderer;

   @After
   public void release() {
      if (renderer != null) {
         renderer.release();
      }
   }

   private static byte[] text(String s) throws Exception {
      return s.getBytes("ISO-8859-1");
   }

   private static byte[] stream(String dict, String data) throws Exception {
      // String length equals the byte count only because ISO-8859-1 maps each char to one byte,
      // which also lets the binary font pass through here unchanged.
      return text("<< " + dict + " /Length " + data.length() + " >>\nstream\n" + data + "\nendstream");
   }

   private static String write(List<byte[]> objects) throws Exception {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(text("%PDF-1.4\n"));
      int[] offsets = new int[objects.size()];
      for (int i = 0; i < objects.size(); ++i) {
         offsets[i] = out.size();
         out.write(text((i + 1) + " 0 obj\n"));
         out.write(objects.get(i));
         out.write(text("\nendobj\n"));
      }
      int xref = out.size();
      StringBuilder s = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
      for (int offset : offsets) {
         s.append(String.format("%010d 00000 n \n", offset));
      }
      // /Root is always object 1, so the catalog must come first in the list.
      s.append("trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
      out.write(text(s.toString()));
      File file = File.createTempFile("render", ".pdf");
      file.deleteOnExit();
      try (FileOutputStream f = new FileOutputStream(file)) {
         f.write(out.toByteArray());
      }
      // The renderer opens by path, so the bytes go to a temporary file removed when the JVM
      // exits.
      return file.getPath();
   }

   /**
    * Page 1: Helvetica text, a blue rectangle; page 2: text in a font with a ToUnicode map;
    * page 3: text in an embedded TrueType font.
    */
   private String twoPages() throws Exception {
      List<byte[]> o = new ArrayList<>();
      o.add(text("<< /Type /Catalog /Pages 2 0 R >>"));
      // The order of /Kids sets the page numbers: object 3 is page 1, 4 is page 2 and 10 is page
      // 3, all inheriting this MediaBox.
      o.add(text("<< /Type /Pages /Kids [3 0 R 4 0 R 10 0 R] /Count 3 /MediaBox [0 0 612 792] >>"));
      o.add(text("<< /Type /Page /Parent 2 0 R /Contents 5 0 R /Resources << /Font << /F1 7 0 R >> >> >>"));
      o.add(text("<< /Type /Page /Parent 2 0 R /Contents 6 0 R /Resources << /Font << /F2 8 0 R >> >> >>"));
      // q/Q confines the blue fill colour to the rectangle. In the TJ array, -250 moves "one"
      // right by a quarter of the font size; getPageText turns that gap into a space.
      o.add(stream("", "q 0 0 1 rg 72 500 200 50 re f Q BT /F1 24 Tf 72 700 Td (Hello world) Tj 0 -30 Td [(page) -250 (one)] TJ ET"));
      // Three one-byte codes written as octal escapes; the font has no usable encoding for them,
      // so the extracted text comes only from the ToUnicode map.
      o.add(stream("", "BT /F2 12 Tf 1 0 0 1 100 600 Tm (\001\002\003) Tj ET"));
      o.add(text("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"));
      o.add(text("<< /Type /Font /Subtype /Type1 /BaseFont /Times-Roman /FirstChar 1 /LastChar 3 /Widths [500 500 500] /ToUnicode 9 0 R >>"));
      // The bfrange maps code 01 to U+0041 and counts upward, so 02 becomes B; the bfchar maps 03
      // to U+00DF.
      o.add(stream("", "/CIDInit /ProcSet findresource begin 12 dict begin begincmap\n1 begincodespacerange <00> <FF> endcodespacerange\n"
            + "1 beginbfrange <01> <02> <0041> endbfrange\n1 beginbfchar <03> <00DF> endbfchar\nendcmap end end"));
      o.add(text("<< /Type /Page /Parent 2 0 R /Contents 11 0 R /Resources << /Font << /F3 12 0 R >> >> >>"));
      o.add(stream("", "BT /F3 20 Tf 50 400 Td (CAB) Tj ET"));
      // FirstChar 65 to LastChar 67 covers the codes 'A' to 'C' used on page 3; the test expects
      // the name without the "ABCDEF+" prefix.
      o.add(text("<< /Type /Font /Subtype /TrueType /BaseFont /ABCDEF+TestSans /FirstChar 65 /LastChar 67 /Widths [600 600 600] /FontDescriptor 13 0 R >>"));
      o.add(text("<< /Type /FontDescriptor /FontName /ABCDEF+TestSans /Flags 32 /FontBBox [0 -200 1000 800] /Ascent 800 /Descent -200 /FontFile2 14 0 R >>"));
      // The font bytes go through an ISO-8859-1 string and back through text(), which keeps every
      // byte value.
      o.add(stream("", new String(com.tf.thinkdroid.pdf.fofi.OpenTypeFontFileTest.font(), "ISO-8859-1")));
      return write(o);
   }

   private PdfDocumentRenderer open(String path) throws Exception {
      renderer = new PdfDocumentRenderer(0, 0, 0, 0, false, null);
      renderer.openDocumentPath(path, null, null);
      return renderer;
   }

   @Test
   public void pageContentBecomesTextRunsAndFilledPaths() throws Exception {
      PdfDocumentRenderer r = open(twoPages());
      assertEquals(3, r.getPageCount());
      // At 72 dpi horizontally and vertically, one point is one pixel.
      PdfDocumentRenderer.loadPage(r, 1, 72, 72);
      Vector elements = r.getPageElements(1);
      assertNotNull(elements);
      PathObject rect = null;
      StringBuilder runs = new StringBuilder();
      for (Object e : elements) {
         if (e instanceof PathObject) {
            rect = (PathObject)e;
         } else if (e instanceof TextItem) {
            runs.append(((TextItem)e).getText()).append('|');
         }
      }
      assertNotNull("the filled rectangle is a path element", rect);
      // The mask drops the alpha byte; "0 0 1 rg" is pure blue.
      assertEquals(0x0000FF, rect.color & 0xFFFFFF);
      // at 72 dpi one point is one pixel; the box is 200 x 50 with its top at 792 - 550
      assertEquals(72, rect.boundingBox.x, 1);
      // y is flipped from the PDF's bottom-up axis: the bottom is 500 and the height 50, so the
      // top at 550 becomes 792 - 550 = 242.
      assertEquals(242, rect.boundingBox.y, 1);
      assertEquals(200, rect.boundingBox.width, 2);
      assertTrue(runs.toString(), runs.toString().contains("Hello world"));
   }

   @Test
   public void pageElementsPaintThePage() throws Exception {
      PdfDocumentRenderer r = open(twoPages());
      PdfDocumentRenderer.loadPage(r, 1, 72, 72);
      Bitmap page = Bitmap.createBitmap(612, 792, Bitmap.Config.ARGB_8888);
      page.eraseColor(Color.WHITE);
      Canvas canvas = new Canvas(page);
      RenderContext rc = new RenderContext(canvas, new Paint(), page);
      // The page rect matches the 612 x 792 bitmap, the page's size at 72 dpi, so element
      // coordinates land directly on bitmap pixels.
      rc.setup(1, 1, 0, 0, new PageRect(0, 0, 612, 792), new RenderSettings());
      for (Object e : r.getPageElements(1)) {
         ((RenderObject)e).draw(rc);
      }
      // inside the rectangle (72..272 x 242..292) blue, outside white, and the text leaves ink
      assertEquals(Color.BLUE, page.getPixel(170, 267));
      // y 320 lies below the rectangle's bottom edge at 292.
      assertEquals(Color.WHITE, page.getPixel(170, 320));
      boolean ink = false;
      // The baseline is at y = 792 - 700 = 92, and 24-pt glyphs rise above it, so rows 75 to 91
      // from x 72 should hold some ink.
      for (int x = 72; x < 200 && !ink; x++) {
         for (int y = 75; y < 92 && !ink; y++) {
            ink = page.getPixel(x, y) != Color.WHITE;
         }
      }
      assertTrue("the Helvetica text is drawn above its baseline", ink);
   }

   @Test
   public void pageTextFollowsLinesAndToUnicodeMap() throws Exception {
      PdfDocumentRenderer r = open(twoPages());
      String page1 = r.getPageText(1, null);
      // Each text line ends with a newline; "0 -30 Td" moves to a new line, so "page one" is
      // separate from "Hello world".
      assertEquals("Hello world\npage one\n", page1);
      // codes 1..2 map through a bfrange to A, B and code 3 through a bfchar to sharp s
      assertEquals("AB\u00df\n", r.getPageText(2, null));
   }

   @Test
   public void embeddedTrueTypeFontIsLoadedForItsText() throws Exception {
      PdfDocumentRenderer r = open(twoPages());
      PdfDocumentRenderer.loadPage(r, 3, 72, 72);
      TextItem run = null;
      for (Object e : r.getPageElements(3)) {
         if (e instanceof TextItem) {
            run = (TextItem)e;
         }
      }
      assertNotNull(run);
      assertEquals("CAB", run.getText());
      assertTrue(run.font.isEmbedded());
      assertEquals(3, run.font.getFontType());
      assertEquals("TestSans", run.font.name);
      // 2048 is the unitsPerEm set in the embedded font's head table.
      assertEquals(2048.0F, run.font.unitsPerEm, 0.0F);
   }

   @Test
   public void searchFindsWordsWithTheirBoxesAndSelectionCopiesText() throws Exception {
      PdfDocumentRenderer r = open(twoPages());
      PdfDocumentRenderer.loadPage(r, 1, 72, 72);
      // Builds the text blocks for page 1, which needs the elements loaded just before.
      assertTrue(r.prepareBlocks(1));
      PageBlocker blocker = r.pageList.getBlocker(1);
      // With false, the uppercase query matches "world"; with true (below), nothing is found, so
      // the flag makes matching case-sensitive.
      Vector found = blocker.findText("WORLD", false);
      assertEquals(1, found.size());
      BlockRegion match = (BlockRegion)found.get(0);
      assertEquals("world", match.text);
      PageRect box = match.union();
      // "world" follows "Hello " on the baseline at y = 792 - 700
      assertTrue(box.x > 72 && box.x < 200);
      assertTrue(box.y < 92 && box.y + box.height >= 85);
      assertEquals(0, blocker.findText("WORLD", true).size());
      // The selection runs from index 0 to the last character inclusive. The lines are joined by
      // "\n" with no trailing newline, unlike getPageText.
      BlockerSelection all = new BlockerSelection(0, blocker.getText().length() - 1);
      assertEquals("Hello world\npage one", blocker.getRegion(all, false, false).text);
   }
}
