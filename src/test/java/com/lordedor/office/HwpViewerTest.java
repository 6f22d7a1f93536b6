/*
 * Runs the HWP viewer end to end under Robolectric with native graphics. Each test writes a
 * document with HwpFiles, launches it with a VIEW intent, and idles the main looper until the open
 * task has ended. It then acts on the activity through key events, menu items, dialogs and the
 * search view. Results are read from the view's page state, the text a recording canvas receives,
 * toasts, started intents and the bookmarks provider. The DRM test replaces DRMHandler's static
 * fields by reflection and clears them again afterwards.
 */
package com.lordedor.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The HWP viewer's jobs, each started as Android would: TFLauncherActivity gets a VIEW intent on
 * an .hwp file made for the test, routes it (by the alarm it sets) to LordedorHwpViewerActivity,
 * which opens the file through the engine (the stand-in native library).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HwpViewerTest {
    /**
     * Each test gets a fresh folder, so documents with the same name do not clash between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 200 paragraphs, about 9 A4 pages; "needle" only in paragraph 150. */
    private File document(String name) throws Exception {
        // Numbering each paragraph lets a test tell which page it sees from the text drawn, as the
        // next-page test does with paragraph 23.
        String[] paragraphs = new String[200];
        for (int i = 0; i < paragraphs.length; i++) {
            paragraphs[i] = "Paragraph " + i + " of the test document. It is long enough to wrap onto a second line of its page.";
        }
        // Neither "needle" nor "haystack" occurs in any other paragraph, so the find tests know
        // there is exactly one match or none.
        paragraphs[150] = "The needle is in this paragraph.";
        return HwpFiles.write(new File(tmp.getRoot(), name), false, paragraphs);
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Polls for up to 30 seconds. Each pass sleeps 10 ms of real time for background work,
        // then advances the paused main looper by 20 ms so that posted callbacks run.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Starts the app on the file and returns the viewer once the document is open. */
    private LordedorHwpViewerActivity start(File file, Integer offset) throws Exception {
        final LordedorHwpViewerActivity viewer = launch(file, offset);
        // mResult is checked before waiting, so a failed open reports its error code instead of a
        // timeout. A width above 0 means the view has been laid out.
        assertEquals(LordedorOfficeEngine.E_NO_ERROR, viewer.mResult);
        waitFor("the first layout", () -> viewer.mLordedorOfficeView.getWidth() > 0);
        return viewer;
    }

    /** Starts the app on the file and returns the viewer once its open task has ended. */
    private LordedorHwpViewerActivity launch(File file, Integer offset) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        if (offset != null) {
            view.putExtra("offset", offset);
        }
        Activity reached = com.tf.thinkdroid.DeviceHost.start(view, LordedorHwpViewerActivity.class);
        // Any other activity reached here means the VIEW intent was not routed to the viewer.
        assertTrue("the start did not reach the HWP viewer", reached instanceof LordedorHwpViewerActivity);
        final LordedorHwpViewerActivity viewer = (LordedorHwpViewerActivity) reached;
        // The task field is cleared once the open has ended, and the failing-open tests rely on
        // launch for this.
        waitFor("the document to open", () -> viewer.mFileOpenTask == null);
        return viewer;
    }

    /** Records the text the engine draws. */
    static final class TextCanvas extends Canvas {
        /**
         * Every string passed to this drawText overload, in drawing order.
         */
        final List<String> texts = new ArrayList<>();

        TextCanvas() {
            // A real bitmap backs the canvas so that the super call can draw.
            super(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            // Still draws, so the view sees an ordinary canvas.
            super.drawText(text, x, y, paint);
        }
    }

    private static List<String> drawnTexts(LordedorOfficeEngineView view) {
        TextCanvas canvas = new TextCanvas();
        view.draw(canvas);
        return canvas.texts;
    }

    private static Uri sharedStream(Intent intent) {
        // A chooser intent wraps the send intent in EXTRA_INTENT; a plain send intent is used as
        // it is.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Intent send = inner != null ? inner : intent;
        Object stream = send.getExtras().get(Intent.EXTRA_STREAM);
        // EXTRA_STREAM is one Uri for a single send and a list for a multiple send; for a list,
        // the first entry is returned.
        return stream instanceof Uri ? (Uri) stream : ((ArrayList<Uri>) stream).get(0);
    }

    @Test
    public void viewShowsThePageThenNextPage() throws Exception {
        File file = document("view.hwp");
        LordedorHwpViewerActivity viewer = start(file, null);
        LordedorOfficeEngineView view = viewer.mLordedorOfficeView;

        // The 200 paragraphs give 9 pages, and page 0 is shown first with paragraph 0 among the
        // drawn text.
        assertEquals(9, view.getNumberOfPages());
        assertEquals(0, view.getCurrentPage());
        assertTrue(drawnTexts(view).stream().anyMatch(t -> t.startsWith("Paragraph 0 of the test document.")));

        // Presses page-down until the page index changes, at most 20 times, so a key that scrolls
        // less than a page still gets there; the index must then be exactly 1.
        for (int i = 0; i < 20 && view.getCurrentPage() == 0; i++) {
            viewer.onKeyDown(KeyEvent.KEYCODE_PAGE_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_DOWN));
        }
        assertEquals(1, view.getCurrentPage());
        // Page 1 is expected to start with paragraph 23.
        assertTrue(drawnTexts(view).stream().anyMatch(t -> t.startsWith("Paragraph 23 ")));
    }

    @Test
    public void passwordDocumentAsksForThePassword() throws Exception {
        // The header's password flag stops the first open with E_NEED_PASSWORD and brings up the
        // password dialog.
        final LordedorHwpViewerActivity viewer = launch(HwpFiles.write(new File(tmp.getRoot(), "locked.hwp"), true, "secret"), null);
        assertEquals(LordedorOfficeEngine.E_NEED_PASSWORD, viewer.mResult);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        ((android.widget.TextView) dialog.findViewById(R.id.password_edittext)).setText("guess");
        // Any password is wrong here. The positive button starts a second open, which the idle and
        // the wait let finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the second open", () -> viewer.mFileOpenTask == null);

        assertEquals(LordedorOfficeEngine.E_WRONG_PASSWORD, viewer.mResult);
        // A wrong password closes the viewer and shows the generic open error, made from two
        // string resources joined together.
        assertTrue(viewer.isFinishing());
        assertEquals(viewer.getString(R.string.MSG_FILE_ERROR_HEAD) + viewer.getString(R.string.MSG_FILE_ERROR_OPEN),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goToPageFromTheIntentOffset() throws Exception {
        // The offset extra is a zero-based page index: 4 puts the view on index 4, which the label
        // shows as 5/9.
        LordedorHwpViewerActivity viewer = start(document("goto.hwp"), 4);
        assertEquals(4, viewer.mLordedorOfficeView.getCurrentPage());
        // Called directly, so the label matches the current page before it is read.
        viewer.updateCurrentPageText();
        assertEquals("5/9", viewer.mCurrentPage.getText().toString());
    }

    @Test
    public void zoomAndScroll() throws Exception {
        LordedorHwpViewerActivity viewer = start(document("zoom.hwp"), null);
        LordedorOfficeEngineView view = viewer.mLordedorOfficeView;
        // fit is the scale after the first layout; zoom-in must add exactly 0.25 to it.
        float fit = view.getScale();

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.zoom_in));
        assertEquals(fit + 0.25f, view.getScale(), 0.001f);

        viewer.showDialog(2); // DIALOG_ZOOM
        AlertDialog zoom = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 sets an absolute scale of 2.0, whatever fit was.
        shadowOf(zoom).clickOnItem(1); // 200%
        assertEquals(2.0f, view.getScale(), 0.001f);

        // Position runs from 0 at the top to 1 at the end. DPAD_DOWN must move it forward, and
        // MOVE_END, sent with a null event, must set it to 1 on the last page, index 8.
        float before = view.getPosition();
        viewer.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(view.getPosition() > before);
        viewer.onKeyDown(KeyEvent.KEYCODE_MOVE_END, null);
        assertEquals(1.0f, view.getPosition(), 0.001f);
        assertEquals(8, view.getCurrentPage());
    }

    @Test
    public void findTextFoundThenFinishedAndNotFound() throws Exception {
        LordedorHwpViewerActivity viewer = start(document("find.hwp"), null);
        Menu menu = new RoboMenu(viewer);
        // The search view used below is only queried after the options menu has been created.
        viewer.onCreateOptionsMenu(menu);
        LordedorOfficeEngineView view = viewer.mLordedorOfficeView;

        // The upper-case query still finds the lower-case word. Submitting it moves to the page
        // with paragraph 150, index 5 or later.
        viewer.mSearchView.setQuery("NEEDLE", true);
        assertTrue(view.getCurrentPage() >= 5);
        assertTrue(drawnTexts(view).contains("The needle is in this paragraph."));

        ShadowToast.reset();
        // The word occurs once, so a second find fails and shows the find_finished toast.
        assertFalse(viewer.findNext());
        assertEquals(viewer.getString(R.string.find_finished), ShadowToast.getTextOfLatestToast());

        // A word that occurs nowhere shows find_not_found instead.
        viewer.mSearchView.setQuery("haystack", true);
        assertEquals(viewer.getString(R.string.find_not_found), ShadowToast.getTextOfLatestToast());
    }

    /** From the last page, a new query's find goes on from the top; only a missing word says "Text not found." */
    @Test
    public void findReachesAWordOnAnEarlierPage() throws Exception {
        // Starting on the last page, index 8, makes every match below lie before the start page.
        LordedorHwpViewerActivity viewer = start(document("earlier.hwp"), 8);
        Menu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);
        LordedorOfficeEngineView view = viewer.mLordedorOfficeView;

        ShadowToast.reset();
        // After the reset, this not-found toast is the only one the count at the end allows.
        viewer.mSearchView.setQuery("haystack", true);
        assertEquals(viewer.getString(R.string.find_not_found), ShadowToast.getTextOfLatestToast());
        viewer.mSearchView.setQuery("needle", true);
        // From the last page, the match in paragraph 150 is reached on page index 6.
        assertEquals(6, view.getCurrentPage());
        // "Paragraph 12" first matches paragraph 12 on page 0. find_next then moves to the next
        // match, paragraph 120, on page index 5.
        viewer.mSearchView.setQuery("Paragraph 12", true);
        assertEquals(0, view.getCurrentPage());
        viewer.onOptionsItemSelected(menu.findItem(R.id.find_next));
        assertEquals(5, view.getCurrentPage());
        // Only the haystack toast was shown, so going back to earlier pages and moving between
        // matches show none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** "Add bookmark" from the options menu keeps the page in the bookmarks provider, which lists it. */
    @Test
    public void addBookmarkIsKeptAndListed() throws Exception {
        File file = document("bookmark.hwp");
        // Offset 3 opens page index 3, which is the page the bookmark must store.
        LordedorHwpViewerActivity viewer = start(file, 3);
        Menu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);
        android.view.MenuItem item = menu.findItem(R.id.add_bookmark);
        assertTrue(item.isVisible());
        assertEquals("Add bookmark", item.getTitle().toString());

        // Choosing the item stores the bookmark and confirms it with a toast.
        viewer.onOptionsItemSelected(item);
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());

        // HWP bookmarks are queried under the provider's base URI plus the segment hwp. Exactly
        // one row is expected, holding this file's name, path and page 3.
        Uri hwp = Uri.withAppendedPath(BookmarksAdapter.getBaseUri(viewer), "hwp");
        try (android.database.Cursor c = viewer.getContentResolver().query(hwp, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("bookmark.hwp", c.getString(c.getColumnIndexOrThrow("title")));
            assertEquals(file.getPath(), c.getString(c.getColumnIndexOrThrow("path")));
            assertEquals(3, c.getInt(c.getColumnIndexOrThrow("page")));
        }
    }

    /** A file named .hwp that is no HWP document: the viewer closes with the two messages joined by a space. */
    @Test
    public void notAnHwpDocumentShowsTheErrorToast() throws Exception {
        File file = new File(tmp.getRoot(), "notes.hwp");
        // Plain text under a .hwp name has no compound file structure, so the engine answers
        // E_UNKNOWN_FORMAT.
        java.nio.file.Files.write(file.toPath(), "Plain text, not an HWP document.\n".getBytes("UTF-8"));
        LordedorHwpViewerActivity viewer = launch(file, null);

        assertEquals(LordedorOfficeEngine.E_UNKNOWN_FORMAT, viewer.mResult);
        assertTrue(viewer.isFinishing());
        // The two messages are joined with one space.
        assertEquals("Cannot open the document. This is not a supported document.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendAsImages() throws Exception {
        LordedorHwpViewerActivity viewer = start(document("images.hwp"), null);
        Application app = RuntimeEnvironment.getApplication();

        // Send item 1 leads to an options dialog. Confirming it renders the pages as images and
        // starts a chooser around an ACTION_SEND_MULTIPLE intent.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.file_send));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final Intent[] shared = new Intent[1];
        // Rendering runs in the background, so the started intent is taken inside the wait.
        // getNextStartedActivity also removes it from the queue, so it is read only once.
        waitFor("the images to be shared", () -> (shared[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent send = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // One PNG per page, 9 in all, named from hwp00001.png with five-digit numbers.
        assertEquals(9, images.size());
        File first = new File(images.get(0).getPath());
        assertEquals("hwp00001.png", first.getName());
        assertTrue(first.length() > 0);
    }

    /** The send dialog's PDF item exports every page of report.hwp as report.pdf and shares it. */
    @Test
    @org.robolectric.annotation.Config(shadows = com.tf.thinkdroid.PdfDocumentShadow.class)
    public void sendAsPdfSharesTheExportedPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh run: the cache folder, parent of the send folder, does not exist yet.
        com.tf.thinkdroid.common.util.FileUtils.deleteRecursively(new File(com.tf.thinkdroid.common.util.FileUtils.getCacheDirectory()));
        LordedorHwpViewerActivity viewer = start(document("report.hwp"), null);

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.file_send));
        // Item 2 is the PDF export; its progress dialog shows at once, with one step per page.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

        android.app.ProgressDialog progress = (android.app.ProgressDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(9, progress.getMax());
        assertEquals(viewer.getString(R.string.progress_message_ready_to_share, "report.pdf"),
                shadowOf(progress).getMessage().toString());
        final Intent[] shared = new Intent[1];
        waitFor("the PDF to be shared", () -> (shared[0] = shadowOf(app).getNextStartedActivity()) != null);
        File pdf = new File(((Uri) shared[0].getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("report.pdf", pdf.getName());
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text.
        // "/Count 9" is the page count in its page tree.
        String text = new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF") && text.contains("/Count 9"));
    }

    @Test
    public void preferencesReachTheEngine() throws Exception {
        LordedorHwpViewerActivity viewer = start(document("prefs.hwp"), null);
        Application app = RuntimeEnvironment.getApplication();

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.preferences));
        Intent prefIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(HwpViewerPreferenceActivity.class.getName(), prefIntent.getComponent().getClassName());
        HwpViewerPreferenceActivity prefs = Robolectric.buildActivity(HwpViewerPreferenceActivity.class, prefIntent).setup().get();
        // The screen must hold the key that the engine's page layout setting is read from.
        assertNotNull(prefs.findPreference("hwp_show_page_layout"));

        LordedorOfficeEngine engine = viewer.mLordedorOfficeView.getEngine();
        // Scroll width with the page layout shown. Committing false to the default shared
        // preferences must narrow it, with no other call to the viewer.
        int withLayout = engine.getScrollWidth();
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(viewer);
        shared.edit().putBoolean("hwp_show_page_layout", false).commit();
        assertTrue(engine.getScrollWidth() < withLayout);
    }

    @Test
    public void aboutOpensTheAboutScreen() throws Exception {
        LordedorHwpViewerActivity viewer = start(document("about.hwp"), null);

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.about));

        Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the components are compared: the menu item must start the activity that
        // IntentUtils's about intent names.
        Intent expected = com.tf.thinkdroid.common.util.IntentUtils.getAboutIntent(viewer);
        assertEquals(expected.getComponent(), about.getComponent());
    }

    /** A caller's collection intent on the menu starts this app's own activity, and passes on no URI grant. */
    @Test
    public void collectionItemStartsThisAppsActivityWithoutGrants() throws Exception {
        File file = document("collect.hwp");
        // This launch only opens the document. The viewer under test is built straight from a VIEW
        // intent that carries the collection extras.
        start(file, null);
        // The caller's intent asks for a read grant that must not reach the menu item's intent.
        Intent collect = new Intent("com.tf.intent.action.ADDTO_COLLECTION").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
                .putExtra("add_collection_menu", true).putExtra("collection_menu_intent", collect);
        LordedorHwpViewerActivity viewer = Robolectric.buildActivity(LordedorHwpViewerActivity.class, view).setup().get();
        Menu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);

        // The item's intent names this app's StartCollectionActivity instead of the caller's
        // action.
        Intent item = menu.findItem(R.id.seltatec_collection).getIntent();
        assertEquals(new android.content.ComponentName(viewer, com.tf.thinkdroid.drive.StartCollectionActivity.class), item.getComponent());
        assertEquals(0, item.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** A DRM agent as DRMHandler finds it by class name: files ending in .drm.hwp are XOR-ed. */
    public static class Agent {
        /**
         * Opens left for all ProtectedFile objects; the DRM test sets it to 3 and expects 2 after
         * one open.
         */
        static int openCount;

        public boolean isLoggedIn() { return true; }
        public boolean isAgentActivated() { return true; }
        /**
         * A new ProtectedFile for each call; the encrypted bytes are only read when decryptTo
         * runs.
         */
        public Object createDRMFile(String path) { return new ProtectedFile(path); }
        public void applyDRMFile(String src, String dest) { }
        /**
         * Only names ending in .drm.hwp count as DRM files, so plain.hwp is opened as it is.
         */
        public boolean isDRMFile(String path) { return path.endsWith(".drm.hwp"); }
        public boolean isAgentInstalled(Context context) { return true; }
        public void runAgent(Activity activity, Integer requestCode) { }
    }

    public static class ProtectedFile {
        private final String path;

        ProtectedFile(String path) { this.path = path; }
        public boolean isEditable() { return false; }
        public boolean isWritable() { return false; }
        public int getOpenCount() { return Agent.openCount; }
        public int getPrintCount() { return 0; }
        public Object getProperties() { return null; }
        public void decreasePrintCount() { }
        public void decreaseOpenCount() { Agent.openCount--; }
        public void decryptTo(String dest) throws java.io.IOException {
            // XOR with the same key applied a second time restores each byte, so the output is the
            // original document.
            java.nio.file.Files.write(new File(dest).toPath(), xor(java.nio.file.Files.readAllBytes(new File(path).toPath())));
        }
    }

    /**
     * XOR-s every byte with 0x5A in place and returns the same array, so running it twice gives
     * back the input.
     */
    static byte[] xor(byte[] data) {
        for (int i = 0; i < data.length; i++) data[i] ^= 0x5A;
        return data;
    }

    /**
     * DRMHandler keeps its agent and failure flag in static fields. Setting both here keeps one
     * test's handler state from reaching another.
     */
    private static void setDrmHandler(Object instance, boolean failed) throws Exception {
        java.lang.reflect.Field f = com.lordedor.drm.DRMHandler.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, instance);
        f = com.lordedor.drm.DRMHandler.class.getDeclaredField("failed");
        f.setAccessible(true);
        f.set(null, failed);
    }

    @Test
    public void drmFileIsDecryptedThroughTheHandler() throws Exception {
        LordedorHwpViewerActivity viewer = start(document("plain.hwp"), null);
        File drm = new File(tmp.getRoot(), "secret.drm.hwp");
        // secret.hwp is written, read back and XOR-ed into secret.drm.hwp, so decrypting it gives
        // back a valid 9-page document.
        java.nio.file.Files.write(drm.toPath(), xor(java.nio.file.Files.readAllBytes(document("secret.hwp").toPath())));
        setDrmHandler(null, false);
        try {
            // The handler must be able to load the agent from its class name.
            assertNotNull(com.lordedor.drm.DRMHandler.getInstance(Agent.class.getName()));
            Agent.openCount = 3;
            // The encrypted path is set directly. openDrmFile must decrypt it to a path under
            // hnc/tmp, use up one open and load the 9 pages.
            viewer.mPath = drm.getPath();

            assertEquals(LordedorOfficeEngine.E_NO_ERROR, viewer.openDrmFile(null));
            assertEquals(2, Agent.openCount);
            assertTrue(viewer.mPath.contains("hnc/tmp"));
            assertEquals(9, viewer.mLordedorOfficeView.getNumberOfPages());
        } finally {
            // Cleared again even when an assertion fails.
            setDrmHandler(null, false);
        }
    }
}
