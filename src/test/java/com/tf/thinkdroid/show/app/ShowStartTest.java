package com.tf.thinkdroid.show.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import android.widget.FrameLayout;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.thinkdroid.show.R;
import com.tf.thinkdroid.show.ShowDeck;
import com.tf.thinkdroid.show.doc.DocumentSession;
import com.tf.thinkdroid.show.view.SlidePictureHolder;
import com.tf.thinkdroid.show.widget.SlideView;
import com.tf.thinkdroid.show.ShowViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The Show viewer from the program's start: TFLauncherActivity gets a VIEW intent on a .pptx the
 * test writes and routes it to ShowViewerActivity, which loads the deck and shows its slides.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShowStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File deck() throws Exception {
        File file = new File(tmp.getRoot(), "deck.pptx");
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(ShowDeck.pptx());
        }
        return file;
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            for (int i = 0; i < 50 && !looper.isIdle(); i++) {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            Thread.sleep(5);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    private static Intent next(Application app, Activity current) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        if (alarm != null && alarm.operation != null) {
            alarms.getScheduledAlarms().clear();
            return shadowOf(alarm.operation).getSavedIntent();
        }
        Intent started = shadowOf(current).getNextStartedActivity();
        return started != null ? started : shadowOf(app).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activity(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(name);
    }

    /** Starts the app on the file and returns the Show viewer it reaches. */
    static ShowViewerActivity start(File file) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity current = Robolectric.buildActivity(activity("com.tf.thinkdroid.common.app.TFLauncherActivity"),
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        ShowViewerActivity viewer = null;
        for (int hops = 0; hops < 4 && viewer == null; hops++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = next(app, current);
            assertNotNull("the app started nothing after " + current.getClass().getName(), intent);
            current = Robolectric.buildActivity(activity(intent.getComponent().getClassName()), intent).setup().get();
            if (current instanceof ShowViewerActivity) {
                viewer = (ShowViewerActivity) current;
            }
        }
        assertNotNull("the start did not reach the Show viewer", viewer);
        assertEquals(Uri.fromFile(file), viewer.getIntent().getData());
        return viewer;
    }

    /** Waits until the deck is read and the active slide view shows its picture. */
    static ShowViewerActivity open(File file) throws Exception {
        ShowViewerActivity viewer = start(file);
        waitFor("the deck to load", () -> viewer.getSlideState().getDocument().session != null
                && viewer.getSlideState().getDocument().session.state == DocumentSession.LOADED);
        waitFor("slide 1 to be drawn", () -> shown(viewer) != null);
        return viewer;
    }

    /** The picture of the slide the viewer shows, once it is drawn. */
    static SlidePictureHolder shown(ShowViewerActivity viewer) {
        SlideView view = viewer.getActiveSlideView();
        FrameLayout container = (FrameLayout) viewer.findViewById(R.id.slide_view_container);
        if (view == null || container.getChildAt(0) != view) {
            return null;
        }
        return viewer.getSurfaceManager().getCachedPicture(view.getSlideIndex());
    }

    /** Pixels of the colour in the shown slide's picture. */
    static int count(ShowViewerActivity viewer, int color) {
        android.graphics.Picture picture = shown(viewer).getPicture();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, picture.getWidth()),
                Math.max(1, picture.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        picture.draw(new android.graphics.Canvas(bitmap));
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    static String title(ShowViewerActivity viewer) throws Exception {
        com.tf.show.doc.Slide slide = viewer.getCurrentSlide();
        for (int i = 0; i < slide.getShapes().size(); i++) {
            com.tf.drawing.IShape shape = slide.getShapes().takeAt(i);
            if (shape.getClientTextbox() instanceof ShowClientTextbox) {
                com.tf.show.doc.text.DefaultStyledDocument doc = ((ShowClientTextbox) shape.getClientTextbox()).getTextDoc();
                return doc.getText(0, doc.getLength()).trim();
            }
        }
        return null;
    }

    @Test
    public void startShowsTheFirstSlideThenPagesNextAndPrevious() throws Exception {
        ShowViewerActivity viewer = open(deck());
        assertEquals(2, viewer.getSlideState().getDocument().session.getSlideCount());
        assertEquals(0, viewer.getSlideState().slideIndex);
        assertEquals("Quarterly results", title(viewer));
        assertTrue("the green oval is drawn", count(viewer, 0xFF00B050) > 100);

        viewer.getCallback(R.id.slide_next).perform(new PropertyMap());
        waitFor("slide 2 to be shown", () -> viewer.getSlideState().slideIndex == 1 && shown(viewer) != null);
        assertEquals("Next steps", title(viewer));
        assertEquals("slide 2 has no oval", 0, count(viewer, 0xFF00B050));

        viewer.getCallback(R.id.slide_previous).perform(new PropertyMap());
        waitFor("slide 1 to be shown again", () -> viewer.getSlideState().slideIndex == 0 && shown(viewer) != null);
        assertEquals("Quarterly results", title(viewer));
    }

    private static void key(ShowViewerActivity viewer, int code, int meta) {
        long now = android.os.SystemClock.uptimeMillis();
        viewer.onKeyDown(code, new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, code, 0, meta));
        viewer.onKeyUp(code, new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, code, 0, meta));
    }

    @Test
    public void slideShowStartsAdvancesAndStops() throws Exception {
        ShowViewerActivity viewer = open(deck());
        // Shift+F5 starts the show on the current slide
        key(viewer, android.view.KeyEvent.KEYCODE_F5, android.view.KeyEvent.META_SHIFT_ON);
        waitFor("the show to start", () -> viewer.isSlideShowRunning());
        android.view.View show = viewer.findViewById(com.tf.thinkdroid.R.id.slideshow_view);
        assertEquals(android.view.View.VISIBLE, viewer.findViewById(R.id.zoom_layout).getVisibility());
        assertEquals(android.view.View.VISIBLE, show.getVisibility());
        assertEquals(0, viewer.getSlideState().slideIndex);

        // Page Down goes on to slide 2
        key(viewer, android.view.KeyEvent.KEYCODE_PAGE_DOWN, 0);
        waitFor("slide 2 in the show", () -> viewer.getSlideState().slideIndex == 1);

        // Escape ends the show and the viewer shows slide 2
        key(viewer, android.view.KeyEvent.KEYCODE_ESCAPE, 0);
        waitFor("the show to stop", () -> !viewer.isSlideShowRunning());
        assertEquals(android.view.View.GONE, viewer.findViewById(R.id.zoom_layout).getVisibility());
        waitFor("slide 2 in the viewer", () -> shown(viewer) != null && viewer.getSlideState().slideIndex == 1);
    }

    /** The id of the shape whose text holds the word on the current slide. */
    private static long shapeWith(ShowViewerActivity viewer, String word) throws Exception {
        com.tf.show.doc.Slide slide = viewer.getCurrentSlide();
        for (int i = 0; i < slide.getShapes().size(); i++) {
            com.tf.drawing.IShape shape = slide.getShapes().takeAt(i);
            if (shape.getClientTextbox() instanceof ShowClientTextbox) {
                com.tf.show.doc.text.DefaultStyledDocument doc = ((ShowClientTextbox) shape.getClientTextbox()).getTextDoc();
                if (doc.getText(0, doc.getLength()).contains(word)) {
                    return shape.getShapeID();
                }
            }
        }
        return -1;
    }

    private static boolean selected(ShowViewerActivity viewer, int slide, String word) {
        try {
        java.util.ArrayList ids = viewer.getSlideState().selectedShapeIds;
        return viewer.getSlideState().slideIndex == slide && ids != null && ids.size() == 1
                && ((Long) ids.get(0)).longValue() == shapeWith(viewer, word);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void findGoesForwardAndBackAndReportsAMissingWord() throws Exception {
        ShowViewerActivity viewer = open(deck());
        // what the search view does with a query: the find action gets the text and searches on
        com.tf.thinkdroid.show.action.FindTextAction find =
                (com.tf.thinkdroid.show.action.FindTextAction) viewer.getCallback(R.id.action_find_text);
        find.onSetText("steps");
        find.onToggle();
        waitFor("the match on slide 2", () -> selected(viewer, 1, "steps"));

        // back (the menu's previous item) to a word of slide 1
        find.onSetText("north");
        find.onFinished();
        waitFor("the match on slide 1", () -> selected(viewer, 0, "north"));

        find.onSetText("zebra");
        find.onToggle();
        assertEquals(viewer.getString(com.tf.thinkdroid.amlite.R.string.show_msg_no_matched_text),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("a miss stays on the slide", 0, viewer.getSlideState().slideIndex);
    }
}
