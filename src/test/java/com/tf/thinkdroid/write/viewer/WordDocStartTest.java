package com.tf.thinkdroid.write.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Word 97-2003 files that LibreOffice wrote, opened from the launcher. lists.doc (from an RTF): a
 * "Heading 1" paragraph in blue, two bullets of the Symbol font (U+F0B7), a 2 x 2 table with blue
 * outer borders and a yellow first row, "End".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class WordDocStartTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   private File resource(String name) throws Exception {
      File file = new File(tmp.getRoot(), name);
      try (InputStream in = WordDocStartTest.class.getResourceAsStream(name)) {
         Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
      return file;
   }

   private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
      com.tf.thinkdroid.DeviceHost.waitFor(what, 10000, done);
   }

   private static WriteViewerActivity reach(File file) throws Exception {
      Activity reached = com.tf.thinkdroid.DeviceHost.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)), WriteViewerActivity.class);
      assertTrue("the start did not reach the Write viewer", reached instanceof WriteViewerActivity);
      return (WriteViewerActivity) reached;
   }

   /** The viewer once the whole document is laid out and its first page drawn. */
   private static WriteViewerActivity shown(final WriteViewerActivity viewer) throws Exception {
      waitFor("the document to be shown", () -> viewer.getRootView() != null && viewer.getRootView().getPageLayout() != null
            && viewer.getRootView().getPageCount() > 0);
      final AndroidRootView view = viewer.getRootView();
      final int length = text(viewer).length();
      waitFor("the whole document laid out", () -> view.getEndOffset() >= length - 1);
      waitFor("the text drawn", () -> pixels(frame(view), p -> Color.red(p) < 100 && Color.green(p) < 100 && Color.blue(p) < 100) > 100);
      return viewer;
   }

   private static String text(WriteViewerActivity viewer) throws Exception {
      com.tf.write.model.Story main = viewer.getDocument2().getStory(viewer.getDocument2().mainStoryId);
      return main.getText(0, main.getLength());
   }

   private static Bitmap frame(AndroidRootView view) {
      Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.min(view.getWidth(), 480)), Math.max(1, Math.min(view.getHeight(), 800)),
            Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      canvas.drawColor(Color.WHITE);
      view.draw(canvas);
      return bitmap;
   }

   private static int pixels(Bitmap bitmap, IntPredicate colour) {
      int n = 0;
      for (int y = 0; y < bitmap.getHeight(); y++) {
         for (int x = 0; x < bitmap.getWidth(); x++) {
            if (colour.test(bitmap.getPixel(x, y))) {
               n++;
            }
         }
      }
      return n;
   }

   /** Where the text of the word starts in the view. */
   private static java.awt.Rectangle at(WriteViewerActivity viewer, String word) throws Exception {
      return viewer.getRootView().getBoundsAt(viewer.getDocument2().mainStoryId, text(viewer).indexOf(word),
            com.tf.write.model.Direction.FORWARD);
   }

   /** The part of the frame from x0 to x1 on the word's line. */
   private static Bitmap line(WriteViewerActivity viewer, Bitmap page, String word, int x0, int x1) throws Exception {
      java.awt.Rectangle r = at(viewer, word);
      return Bitmap.createBitmap(page, Math.max(0, x0), r.y, Math.min(page.getWidth(), x1) - Math.max(0, x0), r.height);
   }

   @Test
   public void tableKeepsItsColumnsBordersAndShading() throws Exception {
      WriteViewerActivity viewer = shown(reach(resource("lists.doc")));
      java.awt.Rectangle c1 = at(viewer, "R1C1");
      java.awt.Rectangle c2 = at(viewer, "R1C2");
      // the columns are half the table's width each, so a cell's text stays on one line
      assertEquals(c1.y, c2.y);
      assertTrue(c1.x + " " + c2.x, c2.x - c1.x > 100);
      assertTrue(at(viewer, "R2C1").y > c1.y);
      Bitmap page = frame(viewer.getRootView());
      assertTrue("no yellow first row", pixels(page, p -> Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) < 80) > 1000);
      assertTrue("no blue borders", pixels(page, p -> Color.red(p) < 80 && Color.green(p) < 80 && Color.blue(p) > 200) > 300);
   }

   @Test
   public void headingTakesItsStyle() throws Exception {
      WriteViewerActivity viewer = shown(reach(resource("lists.doc")));
      Bitmap heading = line(viewer, frame(viewer.getRootView()), "Heading", 0, 480);
      // the style's colour, 0x365F91
      assertTrue("the heading is not drawn in its blue", pixels(heading, p -> Color.blue(p) > 110 && Color.blue(p) - Color.red(p) > 60) > 20);
   }

   @Test
   public void symbolBulletsAreDrawnAsBulletsNotBoxes() throws Exception {
      WriteViewerActivity viewer = shown(reach(resource("lists.doc")));
      Bitmap page = frame(viewer.getRootView());
      int x = at(viewer, "One").x;
      // left of the text, past the page's edge: a box is a frame of lines, the bullet's dot a few pixels
      int bullet = pixels(line(viewer, page, "One", 8, x - 1), p -> Color.red(p) < 245);
      assertTrue("bullet pixels: " + bullet, bullet > 0 && bullet < 10);
   }

   /** A bullet sits where its hanging indent starts, past the margin the heading starts at, before its text. */
   @Test
   public void bulletsSitAtTheirHangingIndent() throws Exception {
      WriteViewerActivity viewer = shown(reach(resource("lists.doc")));
      int margin = at(viewer, "Heading").x;
      int x = at(viewer, "One").x;
      Bitmap line = line(viewer, frame(viewer.getRootView()), "One", margin - 20, x - 1);
      int left = line.getWidth();
      for (int i = 0; i < line.getWidth() * line.getHeight(); i++) {
         if (Color.red(line.getPixel(i % line.getWidth(), i / line.getWidth())) < 245) {
            left = Math.min(left, i % line.getWidth());
         }
      }
      assertTrue(margin + " " + (margin - 20 + left) + " " + x, margin - 20 + left > margin + (x - margin) / 4);
   }
}
