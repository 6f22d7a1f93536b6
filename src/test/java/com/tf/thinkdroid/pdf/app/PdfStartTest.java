package com.tf.thinkdroid.pdf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.tf.thinkdroid.common.activity.FilePropertiesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The PDF viewer from the program's start: TFLauncherActivity gets a VIEW intent on a PDF the
 * test writes, routes it to StartTfpActivity, which forwards to UnifiedRenderScreen; its
 * RenderView opens the file, shows page 1 and goes to page 2.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PdfStartTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /** Page 1: a blue box and Helvetica text; page 2: a red box. */
   private File pdf() throws Exception {
      return write("two pages.pdf", twoPages(), "");
   }

   private static String[] twoPages() {
      String page1 = "q 0 0 1 rg 72 300 468 300 re f Q BT /F1 24 Tf 72 700 Td (Hello world) Tj ET";
      String page2 = "q 1 0 0 rg 72 300 468 300 re f Q";
      String[] objects = {
         "<< /Type /Catalog /Pages 2 0 R >>",
         "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 612 792] >>",
         "<< /Type /Page /Parent 2 0 R /Contents 5 0 R /Resources << /Font << /F1 7 0 R >> >> >>",
         "<< /Type /Page /Parent 2 0 R /Contents 6 0 R >>",
         "<< /Length " + page1.length() + " >>\nstream\n" + page1 + "\nendstream",
         "<< /Length " + page2.length() + " >>\nstream\n" + page2 + "\nendstream",
         "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
      return objects;
   }

   private File write(String name, String[] objects, String trailer) throws Exception {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write("%PDF-1.4\n".getBytes("ISO-8859-1"));
      int[] offsets = new int[objects.length];
      for (int i = 0; i < objects.length; i++) {
         offsets[i] = out.size();
         out.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes("ISO-8859-1"));
      }
      int xref = out.size();
      StringBuilder s = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
      for (int offset : offsets) {
         s.append(String.format("%010d 00000 n \n", offset));
      }
      s.append("trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R " + trailer + ">>\nstartxref\n" + xref + "\n%%EOF\n");
      out.write(s.toString().getBytes("ISO-8859-1"));
      File file = new File(tmp.getRoot(), name);
      try (FileOutputStream f = new FileOutputStream(file)) {
         f.write(out.toByteArray());
      }
      return file;
   }

   /** Runs the main looper as a device would while the engine works on its threads (DeviceHost.waitFor). */
   private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
      com.tf.thinkdroid.DeviceHost.waitFor(what, 30000, done);
   }



   /** Draws a frame of the view as its surface would. */
   private static Bitmap frame(RenderView view) {
      Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
      view.onDraw(new Canvas(bitmap));
      return bitmap;
   }

   /**
    * A frame once the view renderer has finished its pass over the page (drawing a frame while it
    * renders would restart the pass).
    */
   private static int rendered(RenderView view, int color) {
      RenderState state = view.getRenderState();
      if (!state.pageReady || state.renderer.isRenderRequested() || state.renderer.getRenderedCount() == 0) {
         return 0;
      }
      return count(frame(view), color);
   }

   private static int count(Bitmap bitmap, int color) {
      int n = 0;
      for (int y = 0; y < bitmap.getHeight(); y += 2) {
         for (int x = 0; x < bitmap.getWidth(); x += 2) {
            if (bitmap.getPixel(x, y) == color) {
               n++;
            }
         }
      }
      return n;
   }

   /** Starts the app on the file and returns the PDF render screen it reaches. */
   private static UnifiedRenderScreen start(File file) throws Exception {
      Activity reached = com.tf.thinkdroid.DeviceHost.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)), UnifiedRenderScreen.class);
      assertTrue("the start did not reach the PDF render screen", reached instanceof UnifiedRenderScreen);
      UnifiedRenderScreen screen = (UnifiedRenderScreen) reached;
      assertEquals(Uri.fromFile(file), screen.getIntent().getData());
      RenderView view = (RenderView) screen.findViewById(R.id.renderView);
      view.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
      view.layout(0, 0, 480, 800);
      // The first frame opens the document; then the page is laid out and rendered.
      frame(view);
      return screen;
   }

   @Test
   public void startReachesTheRenderScreenWithPageOneThenGoesToPageTwo() throws Exception {
      final RenderView view = (RenderView) start(pdf()).findViewById(R.id.renderView);
      waitFor("the document to open", () -> view.getRenderState().loaded && view.getRenderState().renderer != null);
      assertEquals(2, view.getNumPages());
      assertEquals(1, view.getPageNum());
      waitFor("page 1 to be drawn", () -> rendered(view, Color.BLUE) > 500);

      // Go to page through its dialog, from the menu.
      pick((Activity) view.getContext(), R.id.goto_page);
      android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
      assertTrue(dialog instanceof GotoPageDialog);
      ((GotoPageDialog) dialog).pageInput.setText("2");
      dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      waitFor("page 2 to be drawn", () -> rendered(view, Color.RED) > 500);
      assertEquals(2, view.getPageNum());
   }

   /** Properties, from the menu, opens the properties screen on the document's title and author. */
   @Test
   public void propertiesFromTheMenuShowTheDocumentsTitleAndAuthor() throws Exception {
      String[] objects = java.util.Arrays.copyOf(twoPages(), 8);
      objects[7] = "<< /Title (Harbour plan) /Author (Ann) >>";
      UnifiedRenderScreen screen = start(write("plan.pdf", objects, "/Info 8 0 R "));
      RenderView view = (RenderView) screen.findViewById(R.id.renderView);
      waitFor("the document to open", () -> view.getRenderState().loaded);
      pick(screen, R.id.edit_properties);

      Intent started = shadowOf(screen).getNextStartedActivity();
      assertEquals(FilePropertiesActivity.class.getName(), started.resolveActivity(screen.getPackageManager()).getClassName());
      Activity properties = Robolectric.buildActivity(FilePropertiesActivity.class, started).setup().get();
      ShadowLooper.idleMainLooper();
      StringBuilder shown = new StringBuilder();
      texts(properties.getWindow().getDecorView(), shown);
      assertTrue(shown.toString(), shown.indexOf("Harbour plan") >= 0 && shown.indexOf("Ann") >= 0);
   }

   private static void texts(android.view.View view, StringBuilder out) {
      if (view instanceof android.widget.AdapterView) {
         android.widget.Adapter adapter = ((android.widget.AdapterView<?>) view).getAdapter();
         for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, (android.view.ViewGroup) view), out);
         }
      } else if (view instanceof android.view.ViewGroup) {
         for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts(((android.view.ViewGroup) view).getChildAt(i), out);
         }
      } else if (view instanceof android.widget.TextView) {
         out.append(((android.widget.TextView) view).getText()).append('\n');
      }
   }

   // ---- standard security handler, revision 3, 128-bit RC4, as PdfFileTest writes it ----

   private static final byte[] PAD = {(byte)0x28, (byte)0xbf, (byte)0x4e, (byte)0x5e, (byte)0x4e, (byte)0x75, (byte)0x8a, (byte)0x41,
      (byte)0x64, (byte)0x00, (byte)0x4e, (byte)0x56, (byte)0xff, (byte)0xfa, (byte)0x01, (byte)0x08, (byte)0x2e, (byte)0x2e, (byte)0x00,
      (byte)0xb6, (byte)0xd0, (byte)0x68, (byte)0x3e, (byte)0x80, (byte)0x2f, (byte)0x0c, (byte)0xa9, (byte)0xfe, (byte)0x64, (byte)0x53,
      (byte)0x69, (byte)0x7a};

   private static byte[] rc4(byte[] key, byte[] data) throws Exception {
      javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("ARCFOUR");
      c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "ARCFOUR"));
      return c.doFinal(data);
   }

   private static byte[] pad(String password) throws Exception {
      byte[] p = new byte[32];
      byte[] b = password.getBytes("ISO-8859-1");
      System.arraycopy(b, 0, p, 0, b.length);
      System.arraycopy(PAD, 0, p, b.length, 32 - b.length);
      return p;
   }

   private static byte[] xor(byte[] key, int v) {
      byte[] r = key.clone();
      for (int i = 0; i < r.length; ++i) {
         r[i] ^= v;
      }
      return r;
   }

   private static String hex(byte[] data) {
      StringBuilder s = new StringBuilder("<");
      for (byte b : data) {
         s.append(String.format("%02x", b & 255));
      }
      return s.append('>').toString();
   }

   /** One page with a blue box, its content stream encrypted for the user password. */
   private File encrypted(String user, String owner) throws Exception {
      java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
      byte[] id = "0123456789abcdef".getBytes("ISO-8859-1");
      int permissions = -4;
      byte[] ownerKey = md5.digest(pad(owner));
      for (int i = 0; i < 50; ++i) {
         ownerKey = md5.digest(ownerKey);
      }
      byte[] o = rc4(ownerKey, pad(user));
      for (int i = 1; i <= 19; ++i) {
         o = rc4(xor(ownerKey, i), o);
      }
      md5.update(pad(user));
      md5.update(o);
      md5.update(new byte[]{(byte)permissions, (byte)(permissions >> 8), (byte)(permissions >> 16), (byte)(permissions >> 24)});
      md5.update(id);
      byte[] key = md5.digest();
      for (int i = 0; i < 50; ++i) {
         key = md5.digest(key);
      }
      md5.update(PAD);
      md5.update(id);
      byte[] u = rc4(key, md5.digest());
      for (int i = 1; i <= 19; ++i) {
         u = rc4(xor(key, i), u);
      }
      byte[] uFull = new byte[32];
      System.arraycopy(u, 0, uFull, 0, 16);
      md5.update(key);
      md5.update(new byte[]{4, 0, 0, 0, 0});
      byte[] content = rc4(md5.digest(), "q 0 0 1 rg 72 300 468 300 re f Q".getBytes("ISO-8859-1"));
      String[] objects = {
         "<< /Type /Catalog /Pages 2 0 R >>",
         "<< /Type /Pages /Kids [3 0 R] /Count 1 /MediaBox [0 0 612 792] >>",
         "<< /Type /Page /Parent 2 0 R /Contents 4 0 R >>",
         "<< /Length " + content.length + " >>\nstream\n" + new String(content, "ISO-8859-1") + "\nendstream",
         "<< /Filter /Standard /V 2 /R 3 /Length 128 /P " + permissions + " /O " + hex(o) + " /U " + hex(uFull) + " >>"};
      return write("locked.pdf", objects, "/Encrypt 5 0 R /ID [" + hex(id) + " " + hex(id) + "] ");
   }

   /** Types the password into the dialog the viewer shows and confirms it. */
   private static void answer(String password) {
      android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
      assertTrue("no password dialog", dialog instanceof PasswordDialog && dialog.isShowing());
      ((PasswordDialog) dialog).passwordField.setText(password);
      dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      dialog.dismiss();
   }

   @Test
   public void passwordIsAskedAgainWhenWrongAndTheRightOneOpensThePage() throws Exception {
      final RenderView view = (RenderView) start(encrypted("user", "boss")).findViewById(R.id.renderView);
      waitFor("the password dialog", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() instanceof PasswordDialog);
      answer("wrong");
      final android.app.Dialog first = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
      waitFor("the password dialog again", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != first);
      assertTrue(!view.getRenderState().loaded);
      answer("user");
      waitFor("the document to open", () -> view.getRenderState().loaded && view.getRenderState().renderer != null);
      waitFor("the page to be drawn", () -> rendered(view, Color.BLUE) > 500);
   }

   /** The options menu as the screen builds and prepares it. */
   private static android.view.Menu menu(Activity screen) {
      android.view.Menu menu = new com.android.internal.view.menu.MenuBuilder(screen);
      screen.onCreateOptionsMenu(menu);
      screen.onPrepareOptionsMenu(menu);
      return menu;
   }

   /** Picks an item the options menu shows. */
   private static void pick(Activity screen, int id) {
      android.view.MenuItem item = menu(screen).findItem(id);
      assertTrue("the menu does not offer " + item, item != null && item.isVisible() && item.isEnabled());
      screen.onOptionsItemSelected(item);
   }

   /** Page 1 says "Hello world" above a blue box, page 2 "Hello again" above a red one. */
   private File twoHellos() throws Exception {
      String[] objects = twoPages();
      String page2 = "q 1 0 0 rg 72 300 468 300 re f Q BT /F1 24 Tf 72 700 Td (Hello again) Tj ET";
      objects[3] = "<< /Type /Page /Parent 2 0 R /Contents 6 0 R /Resources << /Font << /F1 7 0 R >> >> >>";
      objects[5] = "<< /Length " + page2.length() + " >>\nstream\n" + page2 + "\nendstream";
      return write("hellos.pdf", objects, "");
   }

   /** Types a word into the search screen the viewer opened; returns the list of hits. */
   private static android.widget.ListView find(Activity screen, String word) throws Exception {
      Intent intent = shadowOf(screen).getNextStartedActivity();
      assertEquals(SearchScreen.class.getName(), intent.getComponent().getClassName());
      final SearchScreen search = Robolectric.buildActivity(SearchScreen.class, intent).setup().get();
      android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
      android.widget.EditText field = (android.widget.EditText) root.getChildAt(0);
      for (int i = 1; i <= word.length(); i++) {
         field.setText(word.substring(0, i));
      }
      waitFor("the search", () -> SearchManager.getInstance().isSearchFinished());
      shadowOf(Looper.getMainLooper()).runToEndOfTasks();
      return (android.widget.ListView) root.getChildAt(1);
   }

   /** The count the list's footer reports. */
   private static String count(android.widget.ListView hits) {
      return ((android.widget.TextView) hits.getRootView().findViewById(R.id.srchResultCount)).getText().toString();
   }

   @Test
   public void findFromTheMenuMarksAndStepsThroughTheHitsAndReportsAMissingWord() throws Exception {
      final RenderView view = shown(twoHellos());
      UnifiedRenderScreen screen = (UnifiedRenderScreen) view.getContext();
      pick(screen, R.id.menu_find_text);
      android.widget.ListView hits = find(screen, "hello");
      assertEquals("2 results found", count(hits));
      // The first hit is shown and marked; the bar over the page steps down and up the list.
      shadowOf(hits).performItemClick(0);
      android.view.View bar = screen.findViewById(R.id.search_mobile_bars);
      assertEquals(android.view.View.VISIBLE, bar.getVisibility());
      waitFor("the hit marked", () -> view.getFindRange() != null);
      assertEquals(1, view.getPageNum());
      bar.findViewById(R.id.searchbar_button_back).performClick();
      waitFor("the hit on page 2", () -> view.getPageNum() == 2 && view.getFindRange() != null);
      // marked in see-through green on the page it is on
      waitFor("the hit marked on page 2", () -> near(done(view), Color.rgb(143, 227, 143)) > 100);
      bar.findViewById(R.id.searchbar_button_next).performClick();
      waitFor("page 1", () -> view.getPageNum() == 1);
      // The bar's search button goes back to the search screen; a word not in the file finds nothing.
      bar.findViewById(R.id.searchbar_button_restart).performClick();
      assertEquals("No results found", count(find(screen, "absent")));
      bar.findViewById(R.id.searchbar_button_close).performClick();
      assertEquals(android.view.View.GONE, bar.getVisibility());
      assertEquals(null, view.getFindRange());
   }

   /**
    * On a screen larger than 6.5 inches Find opens a bar over the page: typing into its field lists
    * the hits under it, a picked hit is shown, Back closes the bar.
    */
   private void findOnALargeScreen(int barId, int listId) throws Exception {
      final RenderView view = shown(twoHellos());
      UnifiedRenderScreen screen = (UnifiedRenderScreen) view.getContext();
      pick(screen, R.id.menu_find_text);
      assertEquals(null, shadowOf(screen).getNextStartedActivity());
      android.view.View bar = screen.findViewById(barId);
      assertEquals(android.view.View.VISIBLE, bar.getVisibility());
      android.widget.EditText field = (android.widget.EditText) bar.findViewById(R.id.search_bar_text_find);
      for (String typed : new String[] {"h", "he", "hel", "hell", "hello"}) {
         field.setText(typed);
      }
      waitFor("the search", () -> SearchManager.getInstance().isSearchFinished());
      shadowOf(Looper.getMainLooper()).runToEndOfTasks();
      android.widget.ListView hits = (android.widget.ListView) screen.findViewById(listId);
      assertEquals(android.view.View.VISIBLE, hits.getVisibility());
      assertEquals("2 results found", count(hits));
      assertEquals("Page 2", ((android.widget.TextView) ((android.view.ViewGroup) hits.getChildAt(1)).getChildAt(0)).getText().toString());
      shadowOf(hits).performItemClick(1);
      waitFor("the hit on page 2", () -> view.getPageNum() == 2 && view.getFindRange() != null);
      screen.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
      assertEquals(android.view.View.GONE, bar.getVisibility());
      assertEquals(null, view.getFindRange());
   }

   @Test
   @Config(qualifiers = "w800dp-h1280dp-mdpi")
   public void findOnALargeScreenInPortraitListsAndShowsTheHits() throws Exception {
      findOnALargeScreen(R.id.search_bar_find, R.id.search_result_list);
   }

   @Test
   @Config(qualifiers = "w1280dp-h800dp-mdpi")
   public void findOnALargeScreenInLandscapeListsAndShowsTheHits() throws Exception {
      findOnALargeScreen(R.id.SearchBarOnLandscape, R.id.SearchResultListOnLandscape);
   }

   @Test
   public void aDamagedFileIsReportedAndOkClosesTheViewer() throws Exception {
      File file = new File(tmp.getRoot(), "damaged.pdf");
      try (FileOutputStream f = new FileOutputStream(file)) {
         f.write("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 9 0 R >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n".getBytes("ISO-8859-1"));
      }
      UnifiedRenderScreen screen = start(file);
      waitFor("the error alert", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
      android.app.AlertDialog alert = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
      assertEquals(screen.getString(R.string.could_not_open_file_msg), shadowOf(alert).getMessage().toString());
      assertTrue(!((RenderView) screen.findViewById(R.id.renderView)).getRenderState().loaded);
      alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(screen.isFinishing());
   }

   /** The box around the pixels of a colour in a frame (sampled every other pixel). */
   private static android.graphics.Rect box(Bitmap bitmap, int color) {
      android.graphics.Rect r = new android.graphics.Rect();
      for (int y = 0; y < bitmap.getHeight(); y += 2) {
         for (int x = 0; x < bitmap.getWidth(); x += 2) {
            if (bitmap.getPixel(x, y) == color) {
               r.union(new android.graphics.Rect(x, y, x + 1, y + 1));
            }
         }
      }
      return r;
   }

   private static android.graphics.Rect drawnBox(RenderView view, int color) {
      RenderState state = view.getRenderState();
      if (!state.pageReady || state.renderer.isRenderRequested() || state.renderer.getRenderedCount() == 0) {
         return new android.graphics.Rect();
      }
      return box(frame(view), color);
   }

   private static RenderView shown(File file) throws Exception {
      final RenderView view = (RenderView) start(file).findViewById(R.id.renderView);
      waitFor("page 1 to be drawn", () -> rendered(view, Color.BLUE) > 500);
      return view;
   }

   /** Pixels within 16 of a colour in each channel, every other pixel. */
   private static int near(Bitmap bitmap, int color) {
      int n = 0;
      for (int y = 0; y < bitmap.getHeight(); y += 2) {
         for (int x = 0; x < bitmap.getWidth(); x += 2) {
            int p = bitmap.getPixel(x, y);
            if (Math.abs(Color.red(p) - Color.red(color)) <= 16 && Math.abs(Color.green(p) - Color.green(color)) <= 16
                  && Math.abs(Color.blue(p) - Color.blue(color)) <= 16) {
               n++;
            }
         }
      }
      return n;
   }

   /** A frame once the renderer is done with the page, else an empty bitmap. */
   private static Bitmap done(RenderView view) {
      RenderState state = view.getRenderState();
      if (!state.pageReady || state.renderer.isRenderRequested() || state.renderer.getRenderedCount() == 0) {
         return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      }
      return frame(view);
   }

   private static void colourMode(RenderView view, int item) {
      pick((Activity) view.getContext(), R.id.color_mode);
      shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
   }

   @Test
   public void sepiaAndNightColourModesRepaintThePage() throws Exception {
      final RenderView view = shown(pdf());
      // The white page (about 480 x 620 of the 480 x 800 view) takes the sepia paper colour.
      colourMode(view, 1);
      waitFor("the sepia page", () -> near(done(view), Color.rgb(189, 181, 160)) > 50000);
      assertEquals(0, count(frame(view), Color.WHITE));
      // Night mode: dark paper, and the blue box is no longer blue.
      colourMode(view, 2);
      waitFor("the night render", () -> !view.getRenderState().renderer.isRenderRequested());
      Thread.sleep(1000);
      waitFor("the night render", () -> !view.getRenderState().renderer.isRenderRequested());
      Bitmap f = frame(view);
      assertTrue(near(f, Color.rgb(25, 24, 22)) > 50000);
      assertEquals(0, count(f, Color.BLUE));
      assertTrue(near(f, Color.rgb(189, 181, 160)) < 1000);
   }

   @Test
   public void rotateItemsTurnThePageEachWay() throws Exception {
      final RenderView view = shown(pdf());
      Activity screen = (Activity) view.getContext();
      final android.graphics.Rect before = box(frame(view), Color.BLUE);
      assertTrue(before.width() > before.height());
      pick(screen, R.id.rotate);
      waitFor("the turned page", () -> { android.graphics.Rect r = drawnBox(view, Color.BLUE); return r.height() > r.width(); });
      pick(screen, R.id.rotate_left);
      waitFor("the page turned back", () -> { android.graphics.Rect r = drawnBox(view, Color.BLUE);
            return r.width() > r.height() && Math.abs(r.top - before.top) < 4; });
      // Upside down, the box (the upper part of the page) moves down towards the middle.
      pick(screen, R.id.rotate_180);
      waitFor("the page upside down", () -> { android.graphics.Rect r = drawnBox(view, Color.BLUE);
            return r.width() > r.height() && r.top > before.top + 40; });
   }

   @Test
   public void readAloudSpeaksThePagesInTurnAndStopsAfterTheLast() throws Exception {
      final RenderView view = shown(twoHellos());
      RenderScreen screen = (RenderScreen) view.getContext();
      // A speech engine is installed: it answers the voice data check.
      android.content.pm.ResolveInfo engine = new android.content.pm.ResolveInfo();
      engine.activityInfo = new android.content.pm.ActivityInfo();
      engine.activityInfo.packageName = "com.example.tts";
      engine.activityInfo.name = "com.example.tts.CheckVoiceData";
      shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
            new Intent(android.speech.tts.TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), engine);
      pick(screen, R.id.read_aloud);
      // The voice data check passes, then the engine comes up.
      Intent check = shadowOf(screen).getNextStartedActivityForResult().intent;
      assertEquals(android.speech.tts.TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
      shadowOf(screen).receiveResult(check, android.speech.tts.TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
      android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
      assertNotNull("no TextToSpeech", tts);
      shadowOf(tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
      assertEquals("Hello world", String.valueOf(shadowOf(tts).getLastSpokenText()).trim());
      assertTrue(view.isTTSActive(false));
      // Robolectric's speech ends at once: page 2 is shown and spoken, then reading stops.
      waitFor("page 2 spoken", () -> "Hello again".equals(String.valueOf(shadowOf(tts).getLastSpokenText()).trim()));
      assertEquals(2, view.getPageNum());
      waitFor("the end of speech", () -> !view.isTTSActive(false));
      assertTrue(!view.getKeepScreenOn() && shadowOf(tts).isStopped());
   }

   @Test
   public void zoomSettingMagnifiesThePage() throws Exception {
      final RenderView view = shown(pdf());
      final android.graphics.Rect before = box(frame(view), Color.BLUE);
      int zoom = view.getZoom();
      pick((Activity) view.getContext(), R.id.settings);
      android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
      assertEquals("[Zoom, 25%, 50%, 75%, 100%]", java.util.Arrays.toString(shadowOf(dialog).getItems()));
      shadowOf(dialog).clickOnItem(4);
      assertEquals(10000, view.getZoom());
      assertTrue(zoom < 10000);
      waitFor("the magnified page", () -> drawnBox(view, Color.BLUE).width() > before.width() + 20);
   }

   private static String clipboard() {
      android.content.ClipboardManager clip = (android.content.ClipboardManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
      return String.valueOf(clip.getText());
   }

   /** The box around the dark pixels of the text line above page 1's blue box. */
   private static android.graphics.Rect textBox(Bitmap bitmap) {
      android.graphics.Rect blue = box(bitmap, Color.BLUE);
      android.graphics.Rect r = new android.graphics.Rect();
      for (int y = blue.top - blue.height() / 2; y < blue.top - 4; y++) {
         for (int x = blue.left - 4; x < blue.right; x++) {
            int p = bitmap.getPixel(x, y);
            if (Color.red(p) < 100 && Color.green(p) < 100 && Color.blue(p) < 100) {
               r.union(new android.graphics.Rect(x, y, x + 1, y + 1));
            }
         }
      }
      return r;
   }

   private static void touch(RenderView view, int action, long down, long at, int x, int y) {
      view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, at, action, x, y, 0));
   }

   /** Holds a finger on a word of the page's text line past the long-press timeout. */
   private static void longPressAWord(RenderView view) {
      android.graphics.Rect line = textBox(frame(view));
      int x = line.left + line.width() * 4 / 5;
      long t = android.os.SystemClock.uptimeMillis();
      touch(view, android.view.MotionEvent.ACTION_DOWN, t, t, x, line.centerY());
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 300));
      touch(view, android.view.MotionEvent.ACTION_UP, t, android.os.SystemClock.uptimeMillis(), x, line.centerY());
   }

   @Test
   public void aLongPressSelectsAWordAndItsPopupCopiesIt() throws Exception {
      final RenderView view = shown(pdf());
      longPressAWord(view);
      // The word stays selected under the selection popup; its Copy copies it.
      assertTrue(view.isTextSelected());
      choose(view.popupBar, 0);
      assertEquals("world", clipboard());
      assertTrue(view.popupBar == null);
   }

   /** Volume up pauses reading aloud; pressed while nothing is read, it leaves the page to touch. */
   @Test
   public void volumeUpWhileNothingIsReadLeavesALongPressSelectingAWord() throws Exception {
      final RenderView view = shown(pdf());
      view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP));
      view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_VOLUME_UP));
      assertTrue(!view.isTTSActive(false));
      longPressAWord(view);
      assertTrue(view.isTextSelected());
   }

   /** Picks an entry of the edit bar with the arrow keys and Enter. */
   private static void editBar(RenderView view, int entry) {
      choose(view.editBar, entry);
   }

   /** Picks an entry of a popup bar with the arrow keys and Enter; arrows past the last entry stay on it. */
   private static void choose(PopupBar popup, int entry) {
      assertTrue("no popup bar", popup != null && popup.isShowing());
      android.view.View bar = popup.getContentView();
      for (int i = 0; i <= entry; i++) {
         bar.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT));
      }
      bar.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
   }

   @Test
   public void withEditingOnTextSelectedFromTheEditBarOrMenuIsCopiedOrHighlightedFromItsPopup() throws Exception {
      Class.forName(StartTfpActivity.class.getName());
      System.setProperty("com.seltatec.editingpolicy", "enabled");
      try {
         final RenderView view = shown(pdf());
         Activity screen = (Activity) view.getContext();
         android.graphics.Rect line = textBox(frame(view));
         // Edit, Select text, then a drag over the first word (it ends in the space after it).
         pick(screen, R.id.toggle_editing);
         editBar(view, 0);
         assertTrue(view.editBar == null);
         long t = android.os.SystemClock.uptimeMillis();
         touch(view, android.view.MotionEvent.ACTION_DOWN, t, t, line.left + 1, line.centerY());
         touch(view, android.view.MotionEvent.ACTION_MOVE, t, t + 100, line.left + line.width() * 49 / 100, line.centerY());
         touch(view, android.view.MotionEvent.ACTION_UP, t, t + 200, line.left + line.width() * 49 / 100, line.centerY());
         choose(view.popupBar, 0);
         assertEquals("Hello", clipboard().trim());
         // The menu's Select text, then a drag over the second word.
         pick(screen, R.id.select_text);
         t = android.os.SystemClock.uptimeMillis();
         touch(view, android.view.MotionEvent.ACTION_DOWN, t, t, line.left + line.width() * 55 / 100, line.centerY());
         touch(view, android.view.MotionEvent.ACTION_MOVE, t, t + 100, line.right - 1, line.centerY());
         touch(view, android.view.MotionEvent.ACTION_UP, t, t + 200, line.right - 1, line.centerY());
         choose(view.popupBar, 0);
         assertEquals("world", clipboard().trim());
         // Edit, Select all, then the popup's Highlight (Copy, Highlight, Search, More): the line turns yellow.
         pick(screen, R.id.toggle_editing);
         editBar(view, 1);
         assertEquals(0, near(frame(view), Color.rgb(255, 255, 159)));
         choose(view.popupBar, 1);
         assertEquals(1, ofType(view.getRenderState().document.annotationManager.getAnnotations(1), 2));
         // the see-through yellow over the white page
         waitFor("the highlight", () -> near(done(view), Color.rgb(255, 255, 159)) > 100);
      } finally {
         System.setProperty("com.seltatec.editingpolicy", "disabled");
      }
   }

   /** A freehand stroke (Edit, Draw freehand) shows as wide as the 2 pt line it becomes at the page's scale. */
   @Test
   public void aFreehandStrokeIsAsWideAsItsLineAtThePagesScale() throws Exception {
      policies("enabled", "editingpolicy");
      try {
         final RenderView view = shown(pdf());
         android.graphics.Rect blue = box(frame(view), Color.BLUE);
         pick((Activity) view.getContext(), R.id.toggle_editing);
         editBar(view, 7);
         int y = blue.bottom + blue.height() / 3;
         drag(view, blue.left, y, blue.right, y);
         Bitmap stroke = frame(view);
         int wide = 0;
         for (int row = blue.bottom + 4; row < y + 60; row++) {
            int p = stroke.getPixel(blue.centerX(), row);
            wide += Color.blue(p) - Color.red(p) > 100 ? 1 : 0;
         }
         float line = 2 * view.getRenderState().renderer.scaleX / 72f;
         assertTrue(wide + " rows for a line of " + line, wide >= 1 && wide <= line + 3);
      } finally {
         policies("disabled", "editingpolicy");
      }
   }

   @Test
   public void selectAllFromTheMenuOffersCopyAndSearchWhereSelectTextIsNotOffered() throws Exception {
      final RenderView view = shown(pdf());
      Activity screen = (Activity) view.getContext();
      // Under the viewer's policy editing is off, so Select text would only refuse.
      assertTrue(!menu(screen).findItem(R.id.select_text).isVisible());
      pick(screen, R.id.select_all);
      choose(view.popupBar, 0);
      assertEquals("Hello world", clipboard());
      // Nor can comments be made: the popup holds Copy and Search alone, and Search looks for the selection.
      pick(screen, R.id.select_all);
      choose(view.popupBar, 3);
      Intent search = shadowOf(screen).getNextStartedActivity();
      assertEquals(SearchScreen.class.getName(), search.getComponent().getClassName());
      assertEquals("Hello world", search.getStringExtra("keyword"));
   }

   @Test
   public void readingViewIsEnteredAndLeftFromTheMenu() throws Exception {
      final RenderView view = shown(pdf());
      Activity screen = (Activity) view.getContext();
      assertEquals("Reading view", menu(screen).findItem(R.id.annotate).getTitle());
      pick(screen, R.id.annotate);
      assertTrue(view.isReadingView());
      assertTrue(!menu(screen).findItem(R.id.annotate).isVisible());
      pick(screen, R.id.read);
      assertTrue(!view.isReadingView());
   }

   @Test
   public void withCommentsOffTheMenuHasNoShapesAndNoAnnotationBarCoversThePage() throws Exception {
      final RenderView view = shown(pdf());
      Activity screen = (Activity) view.getContext();
      android.view.Menu menu = menu(screen);
      for (int id : new int[] {R.id.comments, R.id.menu_line_drawing, R.id.menu_square_drawing, R.id.menu_ellipse_drawing,
            R.id.menu_highlight_drawing, R.id.menu_underline_drwaing, R.id.menu_strike_out_drawing}) {
         assertTrue(menu.findItem(id).getTitle() + " is shown", !menu.findItem(id).isVisible());
      }
      // The page strip is shown (the view is not full screen), the annotation bar is not.
      ((RenderScreen) screen).setFullScreen(false);
      assertEquals(android.view.View.GONE, screen.findViewById(R.id.annottools).getVisibility());
   }

   /** Drags a finger from one point to another over the view, as a touch screen reports it. */
   private static void drag(RenderView view, int x0, int y0, int x1, int y1) {
      long t = android.os.SystemClock.uptimeMillis();
      view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
      for (int i = 1; i <= 10; i++) {
         view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE,
               x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
      }
      view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
   }

   @Test
   public void scrollModesLayPagesDownOrAcross() throws Exception {
      final RenderView view = shown(pdf());
      com.tf.thinkdroid.pdf.render.PageRenderer pages = view.getRenderState().renderer;
      // Continuous (the default): pages follow each other down; dragging up brings page 2 in.
      assertTrue(pages.getPageRectAt(2).y > pages.getPageRectAt(1).y);
      drag(view, 240, 700, 240, 100);
      waitFor("page 2 to be drawn", () -> rendered(view, Color.RED) > 500);
      assertEquals(2, view.getPageNum());
      // Horizontal scrolling lays the pages side by side.
      pick((Activity) view.getContext(), R.id.scrolling_horizontal);
      pages = view.getRenderState().renderer;
      assertTrue(pages.getPageRectAt(2).x > pages.getPageRectAt(1).x);
      assertEquals(2, view.getPageNum());
   }

   /** The two pages, page 1 carrying a sticky note (a /Text annotation). */
   private File annotated() throws Exception {
      String[] objects = java.util.Arrays.copyOf(twoPages(), 8);
      objects[2] = "<< /Type /Page /Parent 2 0 R /Contents 5 0 R /Resources << /Font << /F1 7 0 R >> >> /Annots [8 0 R] >>";
      objects[7] = "<< /Type /Annot /Subtype /Text /Rect [400 650 420 670] /Contents (Check the figures) /T (Reviewer) >>";
      return write("noted.pdf", objects, "");
   }

   /** Opens the comments list from the menu and returns its rows once every page is read. */
   private static java.util.Vector comments(final RenderView view) throws Exception {
      RenderScreen screen = (RenderScreen) view.getContext();
      pick(screen, R.id.comments);
      Intent intent = shadowOf(screen).getNextStartedActivity();
      assertEquals(CommentsScreen.class.getName(), intent.getComponent().getClassName());
      // not setup(): its idle() would never end while the page gallery scrolls
      Robolectric.buildActivity(CommentsScreen.class, intent).create().start().resume();
      waitFor("the comments", () -> CommentsScreen.loadedPageCount > view.getNumPages());
      return CommentsScreen.comments;
   }

   private static int ofType(java.util.Vector annotations, int type) {
      int n = 0;
      for (Object a : annotations) {
         if (((com.tf.thinkdroid.pdf.cpdf.Annotation2) a).getType() == type) {
            n++;
         }
      }
      return n;
   }

   /** The annotations a file holds on page 1, as the engine reads the file afresh. */
   private static java.util.Vector saved(File file) throws Exception {
      com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer doc = new com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer(0, 0, 0, 0, false, null);
      doc.openDocumentPath(file.getPath(), null, null);
      return doc.annotationManager.getAnnotations(1);
   }

   /**
    * Selects the page text with the menu's Select all and picks entries of the selection popup in
    * turn (Copy, Highlight, Search, More; More offers Sticky note, Underline, Cross out).
    */
   private static void markText(RenderView view, int... entries) {
      pick((Activity) view.getContext(), R.id.select_all);
      for (int entry : entries) {
         choose(view.popupBar, entry);
      }
   }

   /** Sets viewer policies (as StartTfpActivity does) for one test; they go back to the viewer's own after it. */
   private static void policies(String value, String... names) throws Exception {
      Class.forName(StartTfpActivity.class.getName());
      for (String name : names) {
         System.setProperty("com.seltatec." + name, value);
      }
   }

   @Test
   public void commentsListTheNoteAndASavedHighlightIsInTheFileWhenReopened() throws Exception {
      policies("enabled", "editingpolicy", "savepolicy");
      try {
         File file = annotated();
         RenderView view = shown(file);
         java.util.Vector notes = comments(view);
         assertEquals(1, notes.size());
         assertEquals("Check the figures", ((com.tf.thinkdroid.pdf.cpdf.Annotation2) notes.get(0)).contents);
         markText(view, 1);
         pick((Activity) view.getContext(), R.id.save);
         notes = saved(file);
         assertEquals(2, notes.size());
         assertEquals(1, ofType(notes, 2));
      } finally {
         policies("disabled", "editingpolicy", "savepolicy");
      }
   }

   @Test
   public void saveAsWritesTheCopyWithTheNewMarkupLeavesTheOriginalAndShowsTheCopy() throws Exception {
      policies("enabled", "editingpolicy");
      try {
         File file = pdf();
         RenderView view = shown(file);
         RenderScreen screen = (RenderScreen) view.getContext();
         markText(view, 3, 1);
         pick(screen, R.id.save_as);
         Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
         assertEquals("com.tf.intent.action.SAVE_AS", ask.getAction());
         File copy = new File(tmp.getRoot(), "copy.pdf");
         shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("selected_dir", copy.getPath()));
         assertEquals(1, ofType(saved(copy), 3));
         assertEquals(0, saved(file).size());
         assertEquals(copy.getPath(), view.getRenderState().filePath);
         assertEquals("copy.pdf", screen.getTitle().toString());
      } finally {
         policies("disabled", "editingpolicy");
      }
   }

   @Test
   public void sendAsImagesSharesOnePictureAPage() throws Exception {
      File file = pdf();
      RenderView view = shown(file);
      UnifiedRenderScreen screen = (UnifiedRenderScreen) view.getContext();
      // The system's share chooser, as a device has it.
      android.content.ComponentName chooser = new android.content.ComponentName("android", "com.android.internal.app.ChooserActivity");
      shadowOf(screen.getPackageManager()).addActivityIfNotPresent(chooser);
      android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_CHOOSER);
      filter.addCategory(Intent.CATEGORY_DEFAULT);
      shadowOf(screen.getPackageManager()).addIntentFilterForActivity(chooser, filter);
      screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.overflow_menu));
      shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
      android.app.AlertDialog options = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
      options.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      final Intent[] shared = new Intent[1];
      waitFor("the share", () -> (shared[0] = shadowOf(screen).getNextStartedActivity()) != null
            || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
      assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), shared[0]);
      Intent send = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
      java.util.ArrayList<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
      assertEquals(2, images.size());
      assertTrue(near(image(images.get(0)), Color.BLUE) > 100);
      assertTrue(near(image(images.get(1)), Color.RED) > 100);
   }

   private static Bitmap image(Uri uri) throws Exception {
      try (java.io.FileInputStream in = new java.io.FileInputStream(uri.getPath())) {
         return android.graphics.BitmapFactory.decodeStream(in);
      }
   }

   @Test
   public void printHandsTheDocumentToThePrintAppThePolicyNames() throws Exception {
      File file = pdf();
      RenderView view = shown(file);
      RenderScreen screen = (RenderScreen) view.getContext();
      System.setProperty("com.seltatec.printpolicy", "2");
      try {
         // No print app: the add-on is offered.
         pick(screen, R.id.print);
         assertEquals(screen.getString(R.string.install_addon_printer),
               shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
         // The print app's activity for the action.
         android.content.ComponentName printer = new android.content.ComponentName("com.softwareimaging.dop.tbyb", "com.softwareimaging.dop.Print");
         shadowOf(screen.getPackageManager()).addActivityIfNotPresent(printer);
         android.content.IntentFilter filter = new android.content.IntentFilter("com.directoffice.android.intent.action.PRINT");
         filter.addDataType("application/pdf");
         filter.addCategory(Intent.CATEGORY_DEFAULT);
         shadowOf(screen.getPackageManager()).addIntentFilterForActivity(printer, filter);
         assertTrue(PrintBitmapRenderer.hasPrintApp(screen));
         pick(screen, R.id.print);
         Intent print = shadowOf(screen).getNextStartedActivity();
         assertEquals("com.directoffice.android.intent.action.PRINT", print.getAction());
         assertEquals(Uri.fromFile(file), print.getParcelableExtra(Intent.EXTRA_STREAM));
      } finally {
         System.clearProperty("com.seltatec.printpolicy");
      }
   }

   /** The page strip under the page shows each page in small: page 3's too, not visited. */
   @Test
   public void thePageStripShowsEachPageInSmall() throws Exception {
      String[] objects = java.util.Arrays.copyOf(twoPages(), 9);
      String page3 = "q 0 0.6 0 rg 72 300 468 300 re f Q";
      objects[1] = "<< /Type /Pages /Kids [3 0 R 4 0 R 8 0 R] /Count 3 /MediaBox [0 0 612 792] >>";
      objects[7] = "<< /Type /Page /Parent 2 0 R /Contents 9 0 R >>";
      objects[8] = "<< /Length " + page3.length() + " >>\nstream\n" + page3 + "\nendstream";
      RenderView view = shown(write("pages3.pdf", objects, ""));
      final GalleryView strip = (GalleryView) ((Activity) view.getContext()).findViewById(R.id.primaryGallery);
      assertTrue(strip.isShown() && strip.isExpanded());
      final Bitmap drawn = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
      waitFor("pages 1 and 3 in the strip", () -> {
         drawn.eraseColor(Color.BLACK);
         strip.draw(new Canvas(drawn));
         return near(drawn, Color.BLUE) > 50 && near(drawn, Color.rgb(0, 153, 0)) > 50;
      });
      assertEquals(1, view.getPageNum());
   }

   /**
    * A glyph that stands for several letters (fi, fl, ffi, as LibreOffice writes them) shows, copies
    * and is found as all of them: a red line in such glyphs beside the same words in green letters.
    */
   @Test
   public void aGlyphForSeveralLettersShowsCopiesAndFindsThemAll() throws Exception {
      String[] objects = java.util.Arrays.copyOf(twoPages(), 8);
      String page1 = "q 0 0 1 rg 72 300 468 300 re f Q BT /F1 30 Tf 1 0 0 rg 72 700 Td (\u0001rst o\u0003ce \u0002uffy) Tj"
            + " 0 1 0 rg 0 -50 Td (first office fluffy) Tj ET";
      String cmap = "/CIDInit /ProcSet findresource begin 12 dict begin begincmap 1 begincodespacerange <00> <FF> endcodespacerange"
            + " 3 beginbfchar <01> <00660069> <02> <0066006C> <03> <006600660069> endbfchar endcmap end end";
      objects[4] = "<< /Length " + page1.length() + " >>\nstream\n" + page1 + "\nendstream";
      objects[6] = "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /ToUnicode 8 0 R"
            + " /Encoding << /BaseEncoding /WinAnsiEncoding /Differences [1 /fi /fl /fi] >> >>";
      objects[7] = "<< /Length " + cmap.length() + " >>\nstream\n" + cmap + "\nendstream";
      RenderView view = shown(write("ligatures.pdf", objects, ""));
      Bitmap page = frame(view);
      int joined = 0;
      int plain = 0;
      for (int y = 0; y < page.getHeight(); y++) {
         for (int x = 0; x < page.getWidth(); x++) {
            int p = page.getPixel(x, y);
            joined += Color.red(p) - Color.green(p) > 60 ? 1 : 0;
            plain += Color.green(p) - Color.red(p) > 60 ? 1 : 0;
         }
      }
      assertTrue(joined + " red and " + plain + " green pixels", joined > plain * 85 / 100);
      Activity screen = (Activity) view.getContext();
      pick(screen, R.id.select_all);
      choose(view.popupBar, 0);
      assertEquals("first office fluffy\nfirst office fluffy", clipboard());
      for (String word : new String[] {"first", "office", "fluffy"}) {
         pick(screen, R.id.menu_find_text);
         assertEquals(word, "2 results found", count(find(screen, word)));
      }
   }
}
