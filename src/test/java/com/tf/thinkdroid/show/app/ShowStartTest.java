/*
 * Drives the Show viewer end to end under Robolectric with native graphics. Each test writes a
 * deck (ShowDeck's .pptx, PptReadTest's .ppt or a gzipped resource) to a temporary file, starts
 * the app on it with a VIEW intent and waits until ShowViewerActivity has read the deck and drawn
 * slide 1. Checks then read the viewer's state, menus and callbacks, or draw a view, a cached
 * slide picture or the show's renderer into a bitmap and count pixels of a colour. The show's GL
 * surface gets no GL thread here, so tests call its renderer's callbacks themselves; private
 * fields are reached by reflection.
 */
package com.tf.thinkdroid.show.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The Show viewer from the program's start: TFLauncherActivity gets a VIEW intent on a .pptx the
 * test writes and routes it to ShowViewerActivity, which loads the deck and shows its slides.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShowStartTest {
    /**
     * Each test writes its decks here; the folder is removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * ShowDeck's default deck, including slide 1's push transition.
     */
    private File deck() throws Exception {
        File file = new File(tmp.getRoot(), "deck.pptx");
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(ShowDeck.pptx());
        }
        return file;
    }

    /**
     * Passes the label and a limit of 10000 to the device host's waiter, so every wait in this
     * class has the same limit.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        com.tf.thinkdroid.DeviceHost.waitFor(what, 10000, done);
    }



    /** Starts the app on the file and returns the Show viewer it reaches. */
    static ShowViewerActivity start(File file) throws Exception {
        // the app's font manager, as AppInitializer installs it once per process (other tests replace it)
        com.tf.common.font.FontManager.setFontManager(new com.tf.common.font.AndroidFontManager());
        // The host is told which activity the start should reach; the test then checks the
        // activity it actually got.
        Activity reached = com.tf.thinkdroid.DeviceHost.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)), ShowViewerActivity.class);
        assertTrue("the start did not reach the Show viewer", reached instanceof ShowViewerActivity);
        ShowViewerActivity viewer = (ShowViewerActivity) reached;
        // The viewer must still carry the file's URI, so the launcher passed the intent's data
        // through.
        assertEquals(Uri.fromFile(file), viewer.getIntent().getData());
        return viewer;
    }

    /** Waits until the deck is read and the active slide view shows its picture. */
    static ShowViewerActivity open(File file) throws Exception {
        ShowViewerActivity viewer = start(file);
        // session is null-checked first because the document has no session until the viewer
        // starts the load; the picture is awaited second, since slide 1 is drawn only after the
        // deck is read.
        waitFor("the deck to load", () -> viewer.getSlideState().getDocument().session != null
                && viewer.getSlideState().getDocument().session.state == DocumentSession.LOADED);
        waitFor("slide 1 to be drawn", () -> shown(viewer) != null);
        return viewer;
    }

    /** The picture of the slide the viewer shows, once it is drawn. */
    static SlidePictureHolder shown(ShowViewerActivity viewer) {
        // Returns null until the active slide view exists and is the container's first child; then
        // the cached picture of that view's slide index, which is itself null until the slide is
        // drawn, so waitFor can poll this.
        SlideView view = viewer.getActiveSlideView();
        FrameLayout container = (FrameLayout) viewer.findViewById(R.id.slide_view_container);
        if (view == null || container.getChildAt(0) != view) {
            return null;
        }
        return viewer.getSurfaceManager().getCachedPicture(view.getSlideIndex());
    }

    /** Pixels of the colour in the shown slide's picture. */
    static int count(ShowViewerActivity viewer, int color) {
        // Samples every second column of every second row and needs an exact ARGB match, so a
        // count is about a quarter of the colour's area: more than 100 means roughly 400 pixels.
        android.graphics.Bitmap bitmap = shownBitmap(viewer);
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    private static android.graphics.Bitmap shownBitmap(ShowViewerActivity viewer) {
        android.graphics.Picture picture = shown(viewer).getPicture();
        // At least 1 x 1, because Bitmap.createBitmap rejects a zero width or height.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, picture.getWidth()),
                Math.max(1, picture.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        picture.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** Pixels of the colours in a part of the shown slide's picture, given in fractions of its width and height. */
    static int count(ShowViewerActivity viewer, java.util.function.IntPredicate color, double left, double top, double right, double bottom) {
        android.graphics.Bitmap bitmap = shownBitmap(viewer);
        int n = 0;
        // Bounds are fractions of the bitmap: the start is truncated to an int and the end
        // compared as a double, so on an 800-pixel width left 0.1 and right 0.38 scan x 80 to 303.
        // Unlike the sampled count, every pixel of the region is tested.
        for (int y = (int) (top * bitmap.getHeight()); y < bottom * bitmap.getHeight(); y++) {
            for (int x = (int) (left * bitmap.getWidth()); x < right * bitmap.getWidth(); x++) {
                n += color.test(bitmap.getPixel(x, y)) ? 1 : 0;
            }
        }
        return n;
    }

    static String title(ShowViewerActivity viewer) throws Exception {
        // Returns the trimmed text of the first shape with a ShowClientTextbox, which on these
        // decks is the title; null when no shape has one.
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

    /**
     * Random bytes under a .pptx name are no presentation: the viewer starts the error screen with the
     * "format not supported" message and closes once the user leaves that screen.
     */
    @Test
    public void damagedFileShowsTheErrorScreenAndTheViewerClosesAfterIt() throws Exception {
        byte[] noise = new byte[4000];
        // A fixed seed gives the same 4000 bytes on every run.
        new java.util.Random(7).nextBytes(noise);
        File file = new File(tmp.getRoot(), "damaged.pptx");
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(noise);
        }
        ShowViewerActivity viewer = start(file);
        // The error screen is started for a result, so the viewer stays open behind it.
        waitFor("the error screen", () -> shadowOf(viewer).peekNextStartedActivityForResult() != null);
        Intent error = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals("com.tf.intent.action.ERROR", error.getAction());
        // Built from a copy of the viewer's intent, as the platform would launch it, so its
        // displayed message can be read.
        Activity screen = Robolectric.buildActivity(com.tf.thinkdroid.common.activity.ErrorActivity.class, new Intent(error)).setup().get();
        assertEquals(viewer.getString(com.tf.thinkdroid.amlite.R.string.msg_invalid_format), String.valueOf(
                ((android.widget.TextView) screen.findViewById(com.tf.thinkdroid.amlite.R.id.label_err_msg)).getText()));
        screen.findViewById(com.tf.thinkdroid.amlite.R.id.err_ok_button).performClick();
        // OK only finishes the error screen; the viewer closes when it receives the screen's
        // RESULT_CANCELED, which the test delivers by hand next.
        assertTrue(screen.isFinishing());
        assertFalse(viewer.isFinishing());
        shadowOf(viewer).receiveResult(error, Activity.RESULT_CANCELED, null);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void startShowsTheFirstSlideThenPagesNextAndPrevious() throws Exception {
        ShowViewerActivity viewer = open(deck());
        assertEquals(2, viewer.getSlideState().getDocument().session.getSlideCount());
        assertEquals(0, viewer.getSlideState().slideIndex);
        assertEquals("Quarterly results", title(viewer));
        assertTrue("the green oval is drawn", count(viewer, 0xFF00B050) > 100);
        // BLUE comes straight from the picture's PNG pixels, so an exact match works; more than
        // 100 sampled hits stand for about 400 pixels.
        assertTrue("the blue picture is drawn", count(viewer, ShowDeck.BLUE) > 100);
        // the table (x 0.07-0.40, y 0.80-0.91 of the slide) in the default table style: a header row in
        // the blue its cells give themselves, then West 9 in black on a light grey band, white 1 pt lines
        int header = count(viewer, c -> c == ShowDeck.HEADER, 0.1, 0.8, 0.38, 0.85);
        // The box x 0.1-0.38, y 0.8-0.85 lies within the header row, whose rows each take
        // 381000/6858000 = 0.056 of the height from 0.80. Every pixel is tested, so over 1000
        // exact HEADER pixels is a filled row.
        assertTrue("the table's header row takes its cells' fill: " + header, header > 1000);
        // Black must show in the second row but stay under a quarter of the header count, so that
        // row holds text and no dark fill.
        int text = count(viewer, c -> c == 0xFF000000, 0.1, 0.86, 0.38, 0.9);
        assertTrue("the second row's cell text is drawn: " + text, text > 5 && text < header / 4);
        // Takes pixels whose blue byte exceeds 0xD0: white and light greys pass, while HEADER's
        // blue byte 0xCF falls just short, so the header fill never counts. The box reaches past
        // the table's edges at 0.07 and 0.40 to take in its outer lines.
        int lines = count(viewer, c -> (c & 0xFF) > 0xD0, 0.05, 0.86, 0.42, 0.92);
        assertTrue("the table's lines are drawn: " + lines, lines > 100);

        // the menu's Next slide, Previous slide, Last slide and First slide items
        android.view.Menu menu = optionsMenu(viewer);
        assertEquals("Next slide", menu.findItem(R.id.slide_next).getTitle().toString());
        // The item reports it was handled; the slide changes later, so the test waits for both the
        // index and a drawn picture.
        assertTrue(menu.performIdentifierAction(R.id.slide_next, 0));
        waitFor("slide 2 to be shown", () -> viewer.getSlideState().slideIndex == 1 && shown(viewer) != null);
        assertEquals("Next steps", title(viewer));
        // Slide 2 holds only its title, so no pixel of the oval's green may show.
        assertEquals("slide 2 has no oval", 0, count(viewer, 0xFF00B050));

        assertEquals("Previous slide", menu.findItem(R.id.slide_previous).getTitle().toString());
        assertTrue(menu.performIdentifierAction(R.id.slide_previous, 0));
        waitFor("slide 1 to be shown again", () -> viewer.getSlideState().slideIndex == 0 && shown(viewer) != null);
        assertEquals("Quarterly results", title(viewer));

        // end and begin jump to the last and first slide, index 1 and 0 in this two-slide deck.
        assertEquals("Last slide", menu.findItem(R.id.end).getTitle().toString());
        assertTrue(menu.performIdentifierAction(R.id.end, 0));
        waitFor("the last slide", () -> viewer.getSlideState().slideIndex == 1 && shown(viewer) != null);
        assertEquals("First slide", menu.findItem(R.id.begin).getTitle().toString());
        assertTrue(menu.performIdentifierAction(R.id.begin, 0));
        waitFor("the first slide", () -> viewer.getSlideState().slideIndex == 0 && shown(viewer) != null);
    }

    /**
     * Calls onKeyDown and onKeyUp directly with one timestamp and the given meta state, so Shift
     * arrives with F5 without going through dispatchKeyEvent.
     */
    private static void key(ShowViewerActivity viewer, int code, int meta) {
        long now = android.os.SystemClock.uptimeMillis();
        viewer.onKeyDown(code, new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, code, 0, meta));
        viewer.onKeyUp(code, new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, code, 0, meta));
    }

    /** Green pixels of the frame the slide show view's draw thread would paint (a SurfaceView: Robolectric gives it no canvas). */
    private static int showFrameGreen(ShowViewerActivity viewer) throws Exception {
        return count(showFrame(viewer), 0xFF00B050);
    }

    /**
     * Draws the renderer's frame into a bitmap the size of the show view; the view must be laid
     * out first, or createBitmap gets a zero size.
     */
    private static android.graphics.Bitmap showFrame(ShowViewerActivity viewer) throws Exception {
        android.view.View show = viewer.findViewById(R.id.slide_show);
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(show.getWidth(), show.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        showRenderer(viewer).draw(new android.graphics.Canvas(frame));
        return frame;
    }

    /**
     * getDeclaredField looks only at the renderer's own class, so the field must be declared there
     * and not in a superclass.
     */
    private static com.lordedor.animation.AnimationEngine engine(Object renderer) throws Exception {
        java.lang.reflect.Field field = renderer.getClass().getDeclaredField("engine");
        field.setAccessible(true);
        return (com.lordedor.animation.AnimationEngine) field.get(renderer);
    }

    private static com.lordedor.show.animation.AnimationController showRenderer(ShowViewerActivity viewer) throws Exception {
        // The private renderer of the SlideShowView found by id.
        java.lang.reflect.Field field = com.lordedor.show.animation.SlideShowView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        return (com.lordedor.show.animation.AnimationController) field.get(viewer.findViewById(R.id.slide_show));
    }

    @Test
    public void slideShowStartsAdvancesAndStops() throws Exception {
        File file = new File(tmp.getRoot(), "show.pptx");
        try (FileOutputStream f = new FileOutputStream(file)) {
            // Slide 1 gets a fast push; slide 2 a fast fade plus a timing tree whose main sequence
            // holds one entrance after the previous effect with no delay, setting shape 2, the
            // title, visible and fading it in with dur 500.
            f.write(ShowDeck.pptx("<p:transition spd='fast'><p:push dir='u'/></p:transition>",
                "<p:transition spd='fast'><p:fade/></p:transition><p:timing><p:tnLst><p:par>"
                + "<p:cTn id='1' dur='indefinite' nodeType='tmRoot'><p:childTnLst><p:seq><p:cTn id='2' dur='indefinite' nodeType='mainSeq'>"
                + "<p:childTnLst><p:par><p:cTn id='3' fill='hold'><p:stCondLst><p:cond delay='0'/></p:stCondLst><p:childTnLst>"
                + "<p:par><p:cTn id='4' presetID='10' presetClass='entr' presetSubtype='0' fill='hold' grpId='0' nodeType='afterEffect'>"
                + "<p:stCondLst><p:cond delay='0'/></p:stCondLst><p:childTnLst><p:set><p:cBhvr><p:cTn id='5' dur='1' fill='hold'/>"
                + "<p:tgtEl><p:spTgt spid='2'/></p:tgtEl></p:cBhvr><p:to><p:strVal val='visible'/></p:to></p:set>"
                + "<p:animEffect transition='in' filter='fade'><p:cBhvr><p:cTn id='6' dur='500'/><p:tgtEl><p:spTgt spid='2'/></p:tgtEl>"
                + "</p:cBhvr></p:animEffect></p:childTnLst></p:cTn></p:par></p:childTnLst></p:cTn></p:par></p:childTnLst></p:cTn></p:seq>"
                + "</p:childTnLst></p:cTn></p:par></p:tnLst></p:timing>"));
        }
        // the device offers OpenGL ES 2.0, which the transition engine asks for
        android.content.pm.ConfigurationInfo gles = new android.content.pm.ConfigurationInfo();
        gles.reqGlEsVersion = 0x20000;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles);
        ShowViewerActivity viewer = open(file);
        // Shift+F5 starts the show on the current slide
        key(viewer, android.view.KeyEvent.KEYCODE_F5, android.view.KeyEvent.META_SHIFT_ON);
        waitFor("the show to start", () -> viewer.isSlideShowRunning());
        android.view.View show = viewer.findViewById(R.id.slide_show);
        assertEquals(android.view.View.VISIBLE, viewer.findViewById(R.id.zoom_layout).getVisibility());
        assertEquals(android.view.View.VISIBLE, show.getVisibility());
        assertEquals(0, viewer.getSlideState().slideIndex);
        waitFor("the show laid out", () -> show.getWidth() > 0 && show.getHeight() > 0);
        assertTrue("the show draws slide 1 with its oval", showFrameGreen(viewer) > 100);
        // the transition engine's GL surface comes up as its GL thread sees it (Robolectric makes no
        // surfaces): the engine is ready and plays slide 1's push onto the first slide
        android.opengl.GLSurfaceView.Renderer gl = glRenderer(viewer.getWindow().getDecorView());
        assertNotNull("the transition surface is in the show", gl);
        // Called in the order a GL thread would call them, with null GL objects and the show's
        // size; after this the renderer can draw transition frames.
        gl.onSurfaceCreated(null, null);
        gl.onSurfaceChanged(null, show.getWidth(), show.getHeight());
        assertTrue("slide 1's push plays", playTransition(viewer, gl) > 3);

        // a while later (longer than the fade: no frames are drawn meanwhile) Page Down goes on to
        // slide 2 with its fade, which still plays in steps from its first frame
        Thread.sleep(600);
        key(viewer, android.view.KeyEvent.KEYCODE_PAGE_DOWN, 0);
        waitFor("slide 2 in the show", () -> viewer.getSlideState().slideIndex == 1);
        // playTransition counts only once auto play has begun, so more than 3 frames means the
        // fade ran in steps instead of jumping to its end.
        int frames = playTransition(viewer, gl);
        assertTrue("slide 2's fade took frames: " + frames, frames > 3);
        // slide 2's entrance runs through the animation engine (native AndroidExport; its stand-in plays no
        // steps): the renderer is in animated mode (isFinished) and has put the slide's shapes into the engine
        com.lordedor.show.animation.AnimationController renderer = showRenderer(viewer);
        assertTrue("slide 2's entrance animates", renderer.isFinished());
        com.lordedor.animation.AnimationEngine engine = engine(renderer);
        assertNotNull("the animation engine is made", engine);
        // IsChanged on the title's id is true before a frame and false after one, so drawing a
        // frame reads and clears the engine's change for that shape.
        com.lordedor.animation.jni.JNIAnimationManager vars = engine.variables.nativeVariables;
        // shapeWith gives -1 when no shape holds the word, which would fail the check below.
        long title = shapeWith(viewer, "Next steps");
        assertTrue("the title's state is in the engine", vars.IsChanged(engine.variables.handle, title));
        // a frame as the draw thread makes it: the shapes drawn from the engine's variables, then the
        // engine advanced; with no steps left the build is over and the show does not wait for a click
        android.graphics.Bitmap frame = showFrame(viewer);
        assertFalse("the title was drawn from the engine", vars.IsChanged(engine.variables.handle, title));
        // The sampled count on the frame bitmap: slide 2 has no oval, so none of its green.
        assertEquals("the show draws slide 2, without the oval", 0, count(frame, 0xFF00B050));
        int text = count(frame, 0xFF000000);
        assertTrue("the show draws slide 2's title: " + text, text > 50);
        // Called for its effect: after it the engine must be in STATE_FINISHED.
        renderer.isReady();
        assertEquals(com.lordedor.animation.AnimationEngine.STATE_FINISHED, engine.getState());
        assertFalse("the show waits for no click", renderer.isPaused());
        // A later frame keeps the same number of black title pixels, so the finished build leaves
        // the title shown.
        assertEquals("the finished build keeps its frame", text, count(showFrame(viewer), 0xFF000000));

        // next on the last slide stays there; Back presses the bar's exit
        // button: the show ends and the viewer shows slide 2
        key(viewer, android.view.KeyEvent.KEYCODE_PAGE_DOWN, 0);
        // PAGE_DOWN on the last of two slides leaves the index at 1.
        assertEquals(1, viewer.getSlideState().slideIndex);
        key(viewer, android.view.KeyEvent.KEYCODE_BACK, 0);
        waitFor("the show to stop", () -> !viewer.isSlideShowRunning());
        assertEquals(android.view.View.GONE, viewer.findViewById(R.id.zoom_layout).getVisibility());
        // After the show ends no GLSurfaceView remains in the view tree, so the search finds none.
        assertNull("the transition surface is gone", glRenderer(viewer.getWindow().getDecorView()));
        waitFor("slide 2 in the viewer", () -> shown(viewer) != null && viewer.getSlideState().slideIndex == 1);
    }

    /**
     * Depth-first search of the view tree for the first GLSurfaceView, returning its private
     * mRenderer by reflection; null when the tree holds none.
     */
    static android.opengl.GLSurfaceView.Renderer glRenderer(android.view.View view) throws Exception {
        if (view instanceof android.opengl.GLSurfaceView) {
            java.lang.reflect.Field field = android.opengl.GLSurfaceView.class.getDeclaredField("mRenderer");
            field.setAccessible(true);
            return (android.opengl.GLSurfaceView.Renderer) field.get(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.opengl.GLSurfaceView.Renderer found = glRenderer(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Frames the transition's GL thread draws until the transition ends. */
    private static int playTransition(ShowViewerActivity viewer, android.opengl.GLSurfaceView.Renderer gl) throws Exception {
        // One-element array, so the lambda, which may only capture effectively final locals, can
        // count frames.
        int[] frames = {0};
        waitFor("the transition to play", () -> viewer.getAnimationManager().isAutoPlaying());
        // Each poll draws one GL frame and counts it, then checks whether auto play has stopped;
        // the waiter's limit ends a transition that never stops.
        waitFor("the transition to end", () -> {
            gl.onDrawFrame(null);
            frames[0]++;
            return !viewer.getAnimationManager().isAutoPlaying();
        });
        return frames[0];
    }

    /** The id of the shape whose text holds the word on the current slide. */
    private static long shapeWith(ShowViewerActivity viewer, String word) throws Exception {
        // Returns the id of the first shape whose ShowClientTextbox text contains the word, or -1
        // when none does.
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

    /**
     * True only on the given slide with exactly one selected id equal to the shape holding the
     * word. A checked exception from shapeWith is rethrown as AssertionError, since
     * BooleanSupplier cannot throw one.
     */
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
        // The viewer's registered callback for action_find_text, driven as the search view would
        // drive it: onSetText then onToggle searches forward from slide 1 and reaches slide 2's
        // title.
        find.onSetText("steps");
        find.onToggle();
        waitFor("the match on slide 2", () -> selected(viewer, 1, "steps"));

        // back (the menu's previous item) to a word of slide 1
        find.onSetText("north");
        // onFinished searches backward from slide 2; north occurs only in slide 1's body.
        find.onFinished();
        waitFor("the match on slide 1", () -> selected(viewer, 0, "north"));

        // A word on neither slide shows the no-match toast and leaves the viewer on the slide the
        // last match chose.
        find.onSetText("zebra");
        find.onToggle();
        assertEquals(viewer.getString(com.tf.thinkdroid.amlite.R.string.show_msg_no_matched_text),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("a miss stays on the slide", 0, viewer.getSlideState().slideIndex);
    }

    /** The box of the character at the offset in the laid-out text of the current slide's shape. */
    private static java.awt.geom.Rectangle2D.Float charBox(ShowViewerActivity viewer, int shape, int offset) {
        // Lays the text of the shape at the given index out in a fresh RootView, computes its
        // bounds, and returns the box of the character at the offset.
        com.tf.thinkdroid.show.text.RootView text = new com.tf.thinkdroid.show.text.RootView(viewer);
        text.setDocument(com.tf.show.doc.text.ShowTextUtils.getTextDocument(viewer.getCurrentSlide().getShapes().takeAt(shape)), 10000, 2000, 1);
        text.computeTextBounds();
        return text.getCharBounds(offset, null, 0);
    }

    @Test
    public void startOpensAPptAndShowsItsFirstSlide() throws Exception {
        File file = new File(tmp.getRoot(), "deck.ppt");
        try (FileOutputStream f = new FileOutputStream(file)) {
            // PptReadTest supplies the binary .ppt, a three-slide deck with speaker notes.
            f.write(com.tf.show.filter.PptReadTest.file());
        }
        ShowViewerActivity viewer = open(file);
        assertEquals(3, viewer.getSlideState().getDocument().session.getSlideCount());
        assertEquals("Quarterly results", title(viewer));
        // the body's two paragraphs stand on two lines, each line as tall as its text (44 pt title, 28 pt body)
        java.awt.geom.Rectangle2D.Float title = charBox(viewer, 0, 0), sales = charBox(viewer, 1, 0), north = charBox(viewer, 1, 9);
        // 44 pt over 28 pt is about 1.57, so a title line taller than 1.4 body lines shows each
        // line's height follows its own text size.
        assertTrue("lines of no height", title.height > 1.4f * sales.height);
        // Offset 9 must start at or below the bottom of offset 0's box, so the two paragraphs
        // stand on separate lines.
        assertTrue("North on the line of Sales up", north.y >= sales.y + sales.height);
        // The slide_next callback run directly with an empty PropertyMap, as its menu item would
        // run it.
        viewer.getCallback(R.id.slide_next).perform(new PropertyMap());
        waitFor("slide 2 with its picture and ellipse", () -> viewer.getSlideState().slideIndex == 1 && shown(viewer) != null);
        // the picture is a black PNG; the ellipse over it is red, so the picture shows in its corners
        assertTrue("the picture is drawn", count(viewer, 0xFF000000) > 200);
        // Sampled counts: 200 black hits stand for about 800 pixels, 1000 red ones for about 4000.
        assertTrue("the red ellipse is drawn", count(viewer, 0xFFFF0000) > 1000);
        viewer.getCallback(R.id.slide_next).perform(new PropertyMap());
        waitFor("slide 3 with its table", () -> viewer.getSlideState().slideIndex == 2 && shown(viewer) != null);
        assertTrue("the table's cell texts are drawn", count(viewer, 0xFF000000) > 5);
    }

    @Test
    public void aChartOnTheSlideDrawsItsBars() throws Exception {
        File file = new File(tmp.getRoot(), "chart.pptx");
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(ShowDeck.pptxWithChart());
        }
        ShowViewerActivity viewer = open(file);
        android.graphics.Picture picture = shown(viewer).getPicture();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(picture.getWidth(), picture.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        picture.draw(new android.graphics.Canvas(bitmap));
        // the bars' heights: the tallest column of coloured pixels left and right of the middle of the
        // coloured area in the slide's right half (the chart; the green oval is in the left half)
        int[] height = new int[bitmap.getWidth()];
        // left starts past the last column and right at -1, so both end up at the first and last
        // column that holds coloured pixels.
        int left = bitmap.getWidth(), right = -1;
        // Only the right half is scanned, so the green oval cannot count. A pixel counts when its
        // channels spread by more than 60: 7030A0 spreads 0xA0 - 0x30 = 112, while white, black
        // and greys spread 0.
        for (int x = bitmap.getWidth() / 2; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                height[x] += Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 60 ? 1 : 0;
            }
            if (height[x] > 0) {
                left = Math.min(left, x);
                right = x;
            }
        }
        // The tallest column left of the span's middle is bar A, the tallest from the middle on
        // bar B; for values 1 and 3, B must lie within 10% of 3 * A, and A above 10 pixels.
        int a = 0, b = 0;
        for (int x = left; x <= right; x++) {
            if (x < (left + right) / 2) {
                a = Math.max(a, height[x]);
            } else {
                b = Math.max(b, height[x]);
            }
        }
        assertTrue("bars A = 1 and B = 3: " + a + " " + b, a > 10 && b > 2.7 * a && b < 3.3 * a);
        // The sampled count sees a quarter of the pixels, so the threshold is A times the span
        // over 40, e.g. 300 hits for A = 60 over 200 columns.
        assertTrue("the bars in the series' colour", count(bitmap, 0xFF7030A0) > a * (right - left) / 40);
    }

    /**
     * LibreOffice saves a chart in a .ppt as an OLE object whose picture is an EMF (a deflated
     * metafile blip): the slide draws that metafile, three purple bars of 2, 4 and 8 over their labels.
     */
    @Test
    public void aPptChartDrawsItsMetafilePicture() throws Exception {
        File file = new File(tmp.getRoot(), "chart.ppt");
        // The deck is a gzipped resource beside this class, expanded into the temporary folder.
        try (java.io.InputStream in = new java.util.zip.GZIPInputStream(getClass().getResourceAsStream("chart.ppt.gz"));
                FileOutputStream f = new FileOutputStream(file)) {
            in.transferTo(f);
        }
        ShowViewerActivity viewer = open(file);
        android.graphics.Bitmap bitmap = shownBitmap(viewer);
        // the purple bars: the heights of the runs of purple columns, left to right
        java.util.List<Integer> bars = new java.util.ArrayList<>();
        int run = 0;
        // Per column, counts pixels whose summed channel distance from 7030A0 is under 40. A run
        // of such columns keeps its tallest count, which becomes a bar when a column without
        // purple ends the run; a run still open at the right edge is not added.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            int height = 0;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                height += Math.abs(((c >> 16) & 0xFF) - 0x70) + Math.abs(((c >> 8) & 0xFF) - 0x30) + Math.abs((c & 0xFF) - 0xA0) < 40 ? 1 : 0;
            }
            if (height > 0) {
                run = Math.max(run, height);
            } else if (run > 0) {
                bars.add(run);
                run = 0;
            }
        }
        assertEquals("three bars: " + bars, 3, bars.size());
        // Bars of 2, 4 and 8 make the second twice and the third four times the first, within 4
        // and 6 pixels, with the first over 10 pixels tall.
        assertTrue("bars of 2, 4 and 8: " + bars, bars.get(0) > 10 && Math.abs(bars.get(1) - 2 * bars.get(0)) < 4
                && Math.abs(bars.get(2) - 4 * bars.get(0)) < 6);
    }

    /**
     * Same sampling as the viewer count: every second pixel of every second row, exact ARGB match.
     */
    private static int count(android.graphics.Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void shareSendsThePictureOfTheSlide() throws Exception {
        ShowViewerActivity viewer = open(deck());
        // The share callback runs with an empty PropertyMap; the started intent is then read from
        // the shadow.
        viewer.getCallback(R.id.action_share).perform(new PropertyMap());
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        assertNotNull("the share screen is asked for", sent);
        // A chooser carries the real send intent in EXTRA_INTENT, so it is unwrapped first.
        if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
            sent = (Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        Uri image = (Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI names a file; its bytes are read whole and decoded as a bitmap.
        android.graphics.Bitmap png = android.graphics.BitmapFactory.decodeByteArray(java.nio.file.Files.readAllBytes(new File(image.getPath()).toPath()), 0, (int) new File(image.getPath()).length());
        assertNotNull("a PNG of the slide", png);
        assertTrue("the slide's green oval is in the picture", count(png, 0xFF00B050) > 50);
    }

    /** Keeps what the viewer hands to Android's print framework. */
    @org.robolectric.annotation.Implements(android.print.PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static so the test can read it after print returns; all tests share it, so the print
         * test clears it first.
         */
        static android.print.PrintDocumentAdapter adapter;

        @org.robolectric.annotation.Implementation
        protected android.print.PrintJob print(String name, android.print.PrintDocumentAdapter documentAdapter,
                android.print.PrintAttributes attributes) {
            // Keeps the adapter and returns no PrintJob; the test then runs the layout and write
            // steps itself.
            adapter = documentAdapter;
            return null;
        }
    }

    @Test
    @Config(shadows = {RecordingPrintManager.class, com.tf.thinkdroid.PdfDocumentShadow.class})
    public void printLaysOutOnePagePerSlide() throws Exception {
        ShowViewerActivity viewer = open(deck());
        // Cleared so the wait below sees only this test's print call.
        RecordingPrintManager.adapter = null;
        // the menu's Print item
        android.view.Menu menu = optionsMenu(viewer);
        assertEquals("Print", menu.findItem(R.id.show_action_print).getTitle().toString());
        assertTrue(menu.performIdentifierAction(R.id.show_action_print, 0));
        waitFor("the print job", () -> RecordingPrintManager.adapter != null);
        final android.print.PrintDocumentInfo[] layout = new android.print.PrintDocumentInfo[1];
        // A4 at 300 dpi with no margins; the resolution's id and label strings are arbitrary.
        android.print.PrintAttributes a4 = new android.print.PrintAttributes.Builder()
                .setMediaSize(android.print.PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new android.print.PrintAttributes.Resolution("r", "r", 300, 300))
                .setMinMargins(android.print.PrintAttributes.Margins.NO_MARGINS).build();
        // No old attributes are given; layout[0] is read right after the call, so layout must
        // finish before onLayout returns.
        RecordingPrintManager.adapter.onLayout(null, a4, new android.os.CancellationSignal(),
                new android.print.PrintDocumentAdapter.LayoutResultCallback() {
                    public void onLayoutFinished(android.print.PrintDocumentInfo info, boolean changed) {
                        layout[0] = info;
                    }
                }, null);
        // One page per slide of the two-slide deck.
        assertEquals(2, layout[0].getPageCount());
        File out = new File(tmp.getRoot(), "print.pdf");
        android.os.ParcelFileDescriptor fd = android.os.ParcelFileDescriptor.open(out,
                android.os.ParcelFileDescriptor.MODE_READ_WRITE | android.os.ParcelFileDescriptor.MODE_CREATE);
        final boolean[] written = new boolean[1];
        // All pages go to print.pdf, opened read-write and created if absent; written records the
        // finish callback.
        RecordingPrintManager.adapter.onWrite(new android.print.PageRange[] {android.print.PageRange.ALL_PAGES}, fd,
                new android.os.CancellationSignal(), new android.print.PrintDocumentAdapter.WriteResultCallback() {
                    public void onWriteFinished(android.print.PageRange[] pages) {
                        written[0] = true;
                    }
                });
        assertTrue(written[0]);
        // ISO-8859-1 maps each byte to one char, so the PDF's ASCII markers can be searched;
        // /Count 2 is the page tree's page count.
        String pdf = new String(java.nio.file.Files.readAllBytes(out.toPath()), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("/Count 2"));
    }

    /** A finger put down at one point of the view, moved in five steps over 50 ms to another and lifted. */
    private static void stroke(android.view.View view, float x0, float y0, float x1, float y1) {
        // Seven events 10 ms apart: DOWN at i = 0, MOVE for i = 1 to 5, UP at i = 6. f = min(i, 5)
        // / 5 reaches 1 at i = 5 and stays, so UP lands on the end point; i = 3 is 60% of the way.
        // Equal start and end points make a tap.
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == 6 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 5) / 5f;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 10, action,
                    x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** A tap on the green oval, whose middle is at 21% x 69% of the slide. */
    private static void tapOval(ShowViewerActivity viewer) {
        android.view.View scroll = viewer.findViewById(R.id.show_scroll_view);
        SlideView slide = viewer.getActiveSlideView();
        int[] from = new int[2], to = new int[2];
        scroll.getLocationOnScreen(from);
        slide.getLocationOnScreen(to);
        // The slide view's screen position minus the scroll view's gives its offset within the
        // scroll view, to which the fractions of the slide's size are added; 0.21 and 0.69 are the
        // oval's centre from ShowDeck's EMU values.
        float x = to[0] - from[0] + slide.getWidth() * 0.21f, y = to[1] - from[1] + slide.getHeight() * 0.69f;
        stroke(scroll, x, y, x, y);
    }

    @Test
    public void aTapSelectsAShapeAndASwipeTurnsTheSlide() throws Exception {
        ShowViewerActivity viewer = open(deck());
        android.view.View scroll = viewer.findViewById(R.id.show_scroll_view);
        tapOval(viewer);
        // Index 2 is the oval, after the title and the body; the selection must hold only its id.
        assertEquals(java.util.Collections.singletonList(viewer.getCurrentSlide().getShapes().takeAt(2).getShapeID()),
                viewer.getSlideState().selectedShapeIds);
        // a swipe up turns to slide 2
        stroke(scroll, 300, 300, 300, 50);
        // The swipe went from y 300 up to 50 along x 300.
        waitFor("slide 2 to be shown", () -> viewer.getSlideState().slideIndex == 1 && shown(viewer) != null);
    }

    /**
     * Unlike key, sends both events through dispatchKeyEvent with no meta state, so the activity's
     * full key dispatch, Back handling included, runs.
     */
    private static void press(ShowViewerActivity viewer, int code) {
        long now = android.os.SystemClock.uptimeMillis();
        viewer.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, code, 0));
        viewer.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, code, 0));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-port-mdpi")
    public void pageKeysTurnTheSlideAtTheFittedZoom() throws Exception {
        ShowViewerActivity viewer = open(deck());
        // The zoom the viewer chose to fit the slide in portrait; after paging, a show and paging
        // back it must be exactly equal.
        float fitted = viewer.getZoomController().getZoom();
        press(viewer, android.view.KeyEvent.KEYCODE_PAGE_DOWN);
        waitFor("slide 2 to be shown", () -> viewer.getSlideState().slideIndex == 1 && shown(viewer) != null);
        // still so after a slide show
        key(viewer, android.view.KeyEvent.KEYCODE_F5, android.view.KeyEvent.META_SHIFT_ON);
        waitFor("the show to start", () -> viewer.isSlideShowRunning());
        press(viewer, android.view.KeyEvent.KEYCODE_BACK);
        waitFor("the show to stop", () -> !viewer.isSlideShowRunning() && shown(viewer) != null);
        press(viewer, android.view.KeyEvent.KEYCODE_PAGE_UP);
        waitFor("slide 1 to be shown", () -> viewer.getSlideState().slideIndex == 0 && shown(viewer) != null);
        assertEquals(fitted, viewer.getZoomController().getZoom(), 0f);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-port-mdpi")
    public void theCommentButtonLeavesThePortraitStripItsThumbnails() throws Exception {
        // a deck with speaker notes, which the comment button asks for
        File file = new File(tmp.getRoot(), "notes.ppt");
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(com.tf.show.filter.PptReadTest.file());
        }
        ShowViewerActivity viewer = open(file);
        // the strip below the slide shows the slides' thumbnails once the deck is read
        android.view.View strip = viewer.findViewById(R.id.full_preview_zoomView);
        android.view.View thumbs = viewer.findViewById(R.id.full_preview_slideView);
        // firstThumbnail redraws the strip on each poll, so the wait ends once black text shows in
        // slide 1's square.
        waitFor("slide 1's thumbnail drawn", () -> count(firstThumbnail(strip), 0xFF000000) > 0);
        key(viewer, android.view.KeyEvent.KEYCODE_F5, android.view.KeyEvent.META_SHIFT_ON);
        waitFor("the show to start", () -> viewer.isSlideShowRunning());
        press(viewer, android.view.KeyEvent.KEYCODE_BACK);
        waitFor("the show to stop", () -> !viewer.isSlideShowRunning() && shown(viewer) != null);
        android.view.Menu menu = optionsMenu(viewer);
        assertEquals("Comments", menu.findItem(R.id.comment_button).getTitle().toString());
        assertTrue(menu.performIdentifierAction(R.id.comment_button, 0));
        // after it the thumbnails are still as tall as the strip, not one slide larger than the one above
        shadowOf(Looper.getMainLooper()).idle();
        // After the comment button the thumbnails' view must still be exactly as tall as the
        // strip.
        assertEquals("the thumbnails' height", strip.getHeight(), thumbs.getHeight());
        int[] text = {0};
        waitFor("slide 1's thumbnail drawn again", () -> (text[0] = count(firstThumbnail(strip), 0xFF000000)) > 0);
        int above = count(frame(viewer.getActiveSlideView()), 0xFF000000);
        // The thumbnail's black pixels must be under a third of the full slide view's, so the
        // thumbnail is drawn smaller than the slide.
        assertTrue("slide 1's text is small in its thumbnail: " + text[0] + " of " + above, text[0] * 3 < above);
    }

    /** The first square of the portrait strip, where slide 1's thumbnail is. */
    private static android.graphics.Bitmap firstThumbnail(android.view.View strip) {
        // Crops min(width, height) columns from the left at full height out of a drawing of the
        // strip.
        return android.graphics.Bitmap.createBitmap(frame(strip), 0, 0, Math.min(strip.getWidth(), strip.getHeight()), strip.getHeight());
    }

    /**
     * Draws the laid-out view with its children into a bitmap of its own size; a zero size would
     * make createBitmap throw.
     */
    private static android.graphics.Bitmap frame(android.view.View view) {
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(frame));
        return frame;
    }

    @Test
    public void zoomKeysEnlargeTheSlide() throws Exception {
        ShowViewerActivity viewer = open(deck());
        com.tf.thinkdroid.show.ShowZoomController zoom = viewer.getZoomController();
        float before = zoom.getZoom();
        int width = viewer.getActiveSlideView().getWidth();
        // Two ZOOM_IN presses must raise the zoom by more than 0.15 and widen the slide view; one
        // ZOOM_OUT must bring it back under that mark.
        key(viewer, android.view.KeyEvent.KEYCODE_ZOOM_IN, 0);
        key(viewer, android.view.KeyEvent.KEYCODE_ZOOM_IN, 0);
        waitFor("the zoom to grow", () -> zoom.getZoom() > before + 0.15f);
        waitFor("the slide to be laid out larger", () -> viewer.getActiveSlideView().getWidth() > width);
        key(viewer, android.view.KeyEvent.KEYCODE_ZOOM_OUT, 0);
        waitFor("the zoom to shrink", () -> zoom.getZoom() < before + 0.15f);
    }

    /**
     * Depth-first: true when any TextView in the tree shows exactly this text.
     */
    private static boolean hasText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView) {
            return text.equals(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void speakerNotesShowDuringTheSlideShow() throws Exception {
        File file = new File(tmp.getRoot(), "notes.ppt");
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(com.tf.show.filter.PptReadTest.file());
        }
        android.content.pm.ConfigurationInfo gles = new android.content.pm.ConfigurationInfo();
        gles.reqGlEsVersion = 0x20000;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles);
        ShowViewerActivity viewer = open(file);
        key(viewer, android.view.KeyEvent.KEYCODE_F5, android.view.KeyEvent.META_SHIFT_ON);
        waitFor("the show to start", () -> viewer.isSlideShowRunning());
        android.view.View show = viewer.findViewById(R.id.slide_show);
        waitFor("the show laid out", () -> show.getWidth() > 0);
        android.opengl.GLSurfaceView.Renderer gl = glRenderer(viewer.getWindow().getDecorView());
        gl.onSurfaceCreated(null, null);
        gl.onSurfaceChanged(null, show.getWidth(), show.getHeight());
        // Slide 1's entry transition is played out before the notes button is used.
        playTransition(viewer, gl);
        // the notes button of the slide show bar shows slide 1's notes (not the notes master's)
        viewer.getSlideShowControls().getNoteButton().performClick();
        // The application's latest popup, the one the notes button just opened.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the notes popup", popup);
        assertTrue(popup.isShowing());
        assertTrue("slide 1's notes", hasText(popup.getContentView(), "Mention the north."));
        // on to slide 2: the popup of slide 1's notes closes, and the button shows slide 2's
        key(viewer, android.view.KeyEvent.KEYCODE_PAGE_DOWN, 0);
        // Each poll draws a GL frame so slide 2's transition can end; the wait also needs slide
        // 1's notes popup closed.
        waitFor("slide 2 in the show", () -> {
            gl.onDrawFrame(null);
            return viewer.getSlideState().slideIndex == 1 && !viewer.getAnimationManager().isAutoPlaying() && !popup.isShowing();
        });
        viewer.getSlideShowControls().getNoteButton().performClick();
        // The same popup object shows again, now with slide 2's notes.
        assertTrue(popup.isShowing());
        assertTrue("slide 2's notes", hasText(popup.getContentView(), "Show the picture."));
    }

    /**
     * Text of the view with this id inside the popup; the cast fails if that view is no TextView.
     */
    private static String text(android.view.View popup, int id) {
        return ((android.widget.TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void aStoredCommentIsShownAndANewOneAdded() throws Exception {
        ShowViewerActivity viewer = open(deck());
        // the deck's comment of Jane Roe (author 1): its button "JR1" in the author's colours at the top right
        assertEquals(1, viewer.getCurrentSlide().getCommentList().size());
        SlideView view = viewer.getActiveSlideView();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(frame));
        // The fill of comment style 1; the deck's comment author has clrIdx 1.
        int fill = com.tf.show.doc.ShowCommentStyle.fromIndex(1).getBackgroundColor();
        // Bounding box of all pixels in that exact fill over the whole frame; the starting values
        // leave right below left if no pixel matches, which fails the size checks.
        int left = frame.getWidth(), top = frame.getHeight(), right = -1, bottom = -1;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                if (frame.getPixel(x, y) == fill) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // The view spans the 10 x 7.5 inch slide, so 8.33 and 0.17 inches map to width * 8.33 / 10
        // and height * 0.17 / 7.5, each within 4 pixels; on a 700-pixel width that is about x 583.
        // The button must be 10-80 pixels wide and 8-40 tall.
        assertTrue("the comment button is drawn at 8.3 x 0.2 inches: " + left + "," + top + "-" + right + "," + bottom,
                Math.abs(left - view.getWidth() * 8.33 / 10) < 4 && Math.abs(top - view.getHeight() * 0.17 / 7.5) < 4
                && right - left > 10 && right - left < 80
                && bottom - top > 8 && bottom - top < 40);

        // a tap on the button opens the comment's popup in the page overlay
        touch(view, android.view.MotionEvent.ACTION_DOWN, (left + right) / 2, (top + bottom) / 2);
        touch(view, android.view.MotionEvent.ACTION_UP, (left + right) / 2, (top + bottom) / 2);
        // Idling runs what the tap posted, so the popup is in the overlay before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.FrameLayout overlay = (android.widget.FrameLayout) viewer.findViewById(com.tf.thinkdroid.R.id.page_overlay_top);
        // The popup is the overlay's second child; closing it brings the count back to 1.
        assertEquals("the comment popup is in the page overlay", 2, overlay.getChildCount());
        android.view.View popup = overlay.getChildAt(1);
        assertEquals("Please check the figures", text(popup, com.tf.thinkdroid.R.id.comment_text));
        assertEquals("Jane Roe", text(popup, com.tf.thinkdroid.R.id.comment_author));
        assertEquals("2026-03-02", text(popup, com.tf.thinkdroid.R.id.comment_date));

        // a tap beside it closes the popup; New comment adds the user's at the slide's top left and opens it
        touch(view, android.view.MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() - 10);
        // Down and up near the bottom middle, away from the button, make the tap that closes the
        // popup.
        touch(view, android.view.MotionEvent.ACTION_UP, view.getWidth() / 2, view.getHeight() - 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the popup is closed", 1, overlay.getChildCount());
        android.view.Menu menu = optionsMenu(viewer);
        assertEquals("New comment", menu.findItem(R.id.new_comment).getTitle().toString());
        assertTrue(menu.performIdentifierAction(R.id.new_comment, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // New comment adds to the slide's list and opens the new comment's popup, whose text is
        // empty.
        assertEquals(2, viewer.getCurrentSlide().getCommentList().size());
        assertEquals("the new comment's popup is open", 2, overlay.getChildCount());
        assertEquals("", text(overlay.getChildAt(1), com.tf.thinkdroid.R.id.comment_text));
        view.draw(new android.graphics.Canvas(frame));
        // The new button uses style 0's fill and the stored one style 1's, so both fills must be
        // drawn.
        assertTrue("both buttons are drawn", count(frame, fill) > 20
                && count(frame, com.tf.show.doc.ShowCommentStyle.fromIndex(0).getBackgroundColor()) > 20);

        // the new comment is the selected one: the menu's Delete comment takes it away again
        assertEquals("Delete comment", menu.findItem(R.id.delete_comment).getTitle().toString());
        assertTrue(menu.performIdentifierAction(R.id.delete_comment, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, viewer.getCurrentSlide().getCommentList().size());
        // The remaining comment is the stored one, so Delete took the new comment.
        assertEquals("Please check the figures", String.valueOf(((com.tf.show.doc.ShowComment) viewer.getCurrentSlide().getCommentList().get(0)).getComment()));
        assertEquals("its popup is closed", 1, overlay.getChildCount());
    }

    @Test
    public void aTappedShapeIsSharedAsAPictureFromTheMenu() throws Exception {
        ShowViewerActivity viewer = open(deck());
        tapOval(viewer);
        android.view.Menu menu = optionsMenu(viewer);
        assertEquals("Share shape as image", menu.findItem(R.id.show_action_share).getTitle().toString());
        assertTrue(menu.performIdentifierAction(R.id.show_action_share, 0));
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        assertNotNull("the share screen is asked for", sent);
        if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
            sent = (Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        File image = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        android.graphics.Bitmap png = android.graphics.BitmapFactory.decodeByteArray(
                java.nio.file.Files.readAllBytes(image.toPath()), 0, (int) image.length());
        // the ellipse is 1 x 0.5 inches: the picture is its size and mostly green
        assertEquals(2 * png.getHeight(), png.getWidth(), 2);
        // The oval's box is 1270000 x 635000 EMU, so the picture is twice as wide as tall within 2
        // pixels. The sampled count sees w * h / 4 pixels, so the threshold w * h / 8 is half of
        // them; an ellipse covers about 78% of its box.
        assertTrue("the ellipse's green fills the picture", count(png, 0xFF00B050) > png.getWidth() * png.getHeight() / 4 / 2);
    }

    @Test
    public void previewPaneListsTheSlides() throws Exception {
        ShowViewerActivity viewer = open(deck());
        // the preview toggle of the bottom bar opens the slide previews beside the slide
        viewer.findViewById(R.id.btnShowImage).performClick();
        // btnShowImage has just toggled this panel of slide previews on.
        android.view.View preview = viewer.findViewById(R.id.panel_preview_slideView);
        waitFor("the slide previews", () -> preview.isShown() && preview.getWidth() > 0 && preview.getHeight() > 0);
        // Draws the preview panel into a new bitmap on every poll until a thumbnail shows the
        // oval's green.
        waitFor("the thumbnails drawn", () -> {
            android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(preview.getWidth(), preview.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
            preview.draw(new android.graphics.Canvas(frame));
            return count(frame, 0xFF00B050) > 0;
        });
    }

    /**
     * One MotionEvent with equal down and event time, dispatched to the view and then recycled.
     */
    private static void touch(android.view.View view, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void aPointerStrokeIsDrawnOnTheSlideInTheShow() throws Exception {
        ShowViewerActivity viewer = open(deck());
        key(viewer, android.view.KeyEvent.KEYCODE_F5, android.view.KeyEvent.META_SHIFT_ON);
        waitFor("the show to start", () -> viewer.isSlideShowRunning());
        // the laser pointer button of the slide show bar puts the notepad in its drawing mode 5
        viewer.getSlideShowControls().getRazerButton().performClick();
        com.tf.thinkdroid.show.notepad.NotePad pad = viewer.getAnimationManager().getNotepadController().notePad;
        assertEquals(5, pad.getMode());
        android.view.View surface = pad.getPadView();
        waitFor("the notepad laid out", () -> surface.isShown() && surface.getWidth() > 0);
        touch(surface, android.view.MotionEvent.ACTION_DOWN, 40, 60);
        // DOWN at x 40, then sixteen MOVEs from 50 to 200 in steps of 10, all along y 60.
        for (int x = 50; x <= 200; x += 10) {
            touch(surface, android.view.MotionEvent.ACTION_MOVE, x, 60);
        }
        // The pen holds the stroke while the finger is still down.
        assertTrue("the finger's stroke is drawn", !pad.getPen().isEmpty());
        touch(surface, android.view.MotionEvent.ACTION_UP, 200, 60);
        // a pointer stroke is wiped a second after the finger lifts; it is not kept as a note
        waitFor("the stroke wiped", () -> pad.getPen().isEmpty());
        assertEquals(0, pad.getShapes().size());
    }

    /**
     * invalidateOptionsMenu only schedules a rebuild; idling the main looper runs it, so the menu
     * returned matches the viewer's current state, such as a selected shape.
     */
    private static android.view.Menu optionsMenu(ShowViewerActivity viewer) {
        viewer.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(viewer).getOptionsMenu();
    }

    @Test
    public void theOptionsMenuFindsAWordToCopyAndStartsTheSlideShow() throws Exception {
        ShowViewerActivity viewer = open(deck());
        android.view.Menu menu = optionsMenu(viewer);
        // Find opens the action bar's search view; its query finds the word on slide 2
        assertTrue(menu.performIdentifierAction(R.id.menu_find, 0));
        // menu_find has expanded this item; setQuery with true submits the query as a search.
        android.view.MenuItem search = menu.findItem(R.id.action_search);
        assertTrue("the search view is open", search.isActionViewExpanded());
        ((android.widget.SearchView) search.getActionView()).setQuery("steps", true);
        waitFor("the match on slide 2", () -> selected(viewer, 1, "steps"));
        // the found word is selected in its text; the selection's action mode copies it
        waitFor("the selection's action mode", () -> viewer.actionMode != null);
        // The found word is selected as text, which starts an action mode carrying Copy.
        android.view.Menu selection = viewer.actionMode.getMenu();
        assertEquals("Copy", selection.findItem(R.id.action_copy).getTitle().toString());
        assertTrue(selection.performIdentifierAction(R.id.action_copy, 0));
        assertEquals("steps", String.valueOf(((android.content.ClipboardManager) viewer.getSystemService(
                Context.CLIPBOARD_SERVICE)).getText()));
        // Collapsing the search view ends the search before the play item is used.
        search.collapseActionView();

        assertTrue(menu.performIdentifierAction(R.id.play_common, 0));
        waitFor("the show to start", () -> viewer.isSlideShowRunning());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-port-mdpi")
    public void theFlowViewListsTheSlides() throws Exception {
        ShowViewerActivity viewer = open(deck());
        assertTrue(optionsMenu(viewer).performIdentifierAction(R.id.menu_flow_view, 0));
        android.view.View flow = viewer.findViewById(R.id.show_ui_flow);
        waitFor("the flow view", () -> flow.isShown() && flow.getWidth() > 0 && flow.getHeight() > 0);
        // a SurfaceView: its render thread draws drawContent into the surface, which Robolectric lacks
        java.lang.reflect.Method draw = com.tf.thinkdroid.show.common.view.ZoomableSurfaceView.class
                .getDeclaredMethod("drawContent", android.graphics.Canvas.class, boolean.class);
        // Declared on ZoomableSurfaceView, so it is looked up there and opened with setAccessible;
        // it is called with false as its boolean argument.
        draw.setAccessible(true);
        waitFor("the slides drawn in it", () -> {
            android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(flow.getWidth(), flow.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
            // Reflection throws checked exceptions, which a BooleanSupplier cannot, so they become
            // AssertionErrors.
            try {
                draw.invoke(flow, new android.graphics.Canvas(frame), Boolean.FALSE);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return count(frame, 0xFF00B050) > 0;
        });
        // a long press on slide 1 selects it in an action mode whose Share item sends its picture
        android.view.View scroller = viewer.findViewById(R.id.show_ui_flow_scroller);
        long t = android.os.SystemClock.uptimeMillis();
        // A long press: DOWN at 200, 100, then the clock moves 1000 ms and the looper idles so the
        // long-press callback runs before UP at the same point.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 200, 100, 0);
        scroller.dispatchTouchEvent(down);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        shadowOf(Looper.getMainLooper()).idle();
        scroller.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 200, 100, 0));
        assertNotNull("the slide selection's action mode", viewer.actionMode);
        assertTrue(viewer.actionMode.getMenu().performIdentifierAction(R.id.show_action_share_slide, 0));
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        // Unwraps a chooser as the other share tests do.
        if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
            sent = (Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        File image = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        byte[] png = java.nio.file.Files.readAllBytes(image.toPath());
        assertTrue("slide 1 with its oval", count(android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length), 0xFF00B050) > 50);
        viewer.actionMode.finish();
        // the same item closes it again
        assertTrue(optionsMenu(viewer).performIdentifierAction(R.id.menu_flow_view, 0));
        // The second use of menu_flow_view closes the flow view, and the slide picture is shown
        // again.
        waitFor("the flow view to close", () -> !flow.isShown() && shown(viewer) != null);
    }

    @Test
    public void theShowsMenuButtonHidesAndShowsItsBar() throws Exception {
        ShowViewerActivity viewer = open(deck());
        key(viewer, android.view.KeyEvent.KEYCODE_F5, android.view.KeyEvent.META_SHIFT_ON);
        waitFor("the show to start", () -> viewer.isSlideShowRunning());
        // the show's menu button hides its bar and brings it back
        android.view.View bar = viewer.getSlideShowControls();
        assertEquals(android.view.View.VISIBLE, bar.getVisibility());
        android.view.View button = viewer.findViewById(R.id.show_slideshow_menu_button);
        assertTrue(button.isShown());
        assertEquals("Slide show controls", String.valueOf(button.getContentDescription()));
        // Each click toggles the bar between GONE and VISIBLE while the menu button stays shown.
        assertTrue(button.performClick());
        assertEquals(android.view.View.GONE, bar.getVisibility());
        assertTrue("the menu button stays", button.isShown());
        assertTrue(button.performClick());
        assertEquals(android.view.View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void aPenNoteIsKeptOnTheSlideAndTakenBack() throws Exception {
        ShowViewerActivity viewer = open(deck());
        key(viewer, android.view.KeyEvent.KEYCODE_F5, android.view.KeyEvent.META_SHIFT_ON);
        waitFor("the show to start", () -> viewer.isSlideShowRunning());
        // the pen button's action (ShowActivity wires it to the slide show bar; the viewer hides that button)
        viewer.getCallback(R.id.ppt_show_pen).perform(new PropertyMap());
        // The pen is started through its callback with an empty PropertyMap, which should show the
        // toolbar in mode 1.
        com.tf.thinkdroid.show.notepad.NotePadController notes = viewer.getAnimationManager().getNotepadController();
        com.tf.thinkdroid.show.notepad.NotePad pad = notes.notePad;
        assertTrue("the pen toolbar is shown", notes.isToolbarVisible());
        assertEquals(1, pad.getMode());
        android.view.View surface = pad.getPadView();
        waitFor("the notepad laid out", () -> surface.isShown() && surface.getWidth() > 0);
        touch(surface, android.view.MotionEvent.ACTION_DOWN, 40, 60);
        for (int x = 50; x <= 200; x += 10) {
            touch(surface, android.view.MotionEvent.ACTION_MOVE, x, 60);
        }
        touch(surface, android.view.MotionEvent.ACTION_UP, 200, 60);
        // In mode 1 the lifted stroke stays on the pad as one shape, unlike a pointer stroke.
        assertEquals("the stroke is kept as a note", 1, pad.getShapes().size());
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(surface.getWidth(), surface.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        surface.draw(new android.graphics.Canvas(frame));
        // A sampled count: more than 10 red hits on the pad's drawing.
        assertTrue("the note is drawn in red", count(frame, 0xFFFF0000) > 10);

        // the toolbar: the highlighter button picks mode 3, undo takes the note back
        android.view.View toolbar = (android.view.View) notes.container;
        // notes.container is the toolbar view holding the mode and undo buttons.
        toolbar.findViewById(com.tf.thinkdroid.R.id.slideshow_ln_pen_btn_3).performClick();
        assertEquals(3, pad.getMode());
        toolbar.findViewById(com.tf.thinkdroid.R.id.slideshow_ln_pen_btn_undo).performClick();
        assertEquals(0, pad.getShapes().size());
        // Back puts the pen away as its button does, and the show goes on
        key(viewer, android.view.KeyEvent.KEYCODE_BACK, 0);
        // Back hides the toolbar and sets mode 4 while the show keeps running.
        assertFalse("the pen toolbar is hidden", notes.isToolbarVisible());
        assertEquals(4, pad.getMode());
        assertTrue(viewer.isSlideShowRunning());
    }

    @Test
    public void theShowsBarHidesOnItsOwn() throws Exception {
        ShowViewerActivity viewer = open(deck());
        key(viewer, android.view.KeyEvent.KEYCODE_F5, android.view.KeyEvent.META_SHIFT_ON);
        waitFor("the show to start", () -> viewer.isSlideShowRunning());
        assertEquals(android.view.View.VISIBLE, viewer.getSlideShowControls().getVisibility());
        // no pen toolbar is up, so a while later the bar hides and leaves the menu button
        ShadowSystemClock.advanceBy(Duration.ofMillis(android.view.ViewConfiguration.getZoomControlsTimeout()));
        // Advancing the clock by the platform's zoom controls timeout and idling runs the bar's
        // delayed hide.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, viewer.getSlideShowControls().getVisibility());
        assertTrue(viewer.findViewById(R.id.show_slideshow_menu_button).isShown());
    }

    /** Starts the show with a second screen (HDMI) and opens the presenter view with the bar's presenter button. */
    private ShowViewerActivity presenterView() throws Exception {
        // presenter mode is offered when a second screen (here HDMI) shows the slides
        org.robolectric.shadows.ShadowDisplayManager.addDisplay("w1280dp-h720dp", 2 /* Display.TYPE_HDMI */);
        // The HDMI display is added before the viewer opens, so the show starts with two screens.
        android.content.pm.ConfigurationInfo gles = new android.content.pm.ConfigurationInfo();
        gles.reqGlEsVersion = 0x20000;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles);
        ShowViewerActivity viewer = open(deck());
        key(viewer, android.view.KeyEvent.KEYCODE_F5, android.view.KeyEvent.META_SHIFT_ON);
        waitFor("the show to start", () -> viewer.isSlideShowRunning());
        android.view.View show = viewer.findViewById(R.id.slide_show);
        waitFor("the show laid out", () -> show.getWidth() > 0);
        android.opengl.GLSurfaceView.Renderer gl = glRenderer(viewer.getWindow().getDecorView());
        gl.onSurfaceCreated(null, null);
        gl.onSurfaceChanged(null, show.getWidth(), show.getHeight());
        // Slide 1's entry transition is played out so the show rests on slide 1.
        playTransition(viewer, gl);
        android.view.View prev = viewer.findViewById(R.id.slide_prev);
        android.view.View next = viewer.findViewById(R.id.slide_next);
        assertFalse("no presenter arrows in a plain show", prev.isShown() || next.isShown());
        // the bar (back from hiding through the menu button) has the presenter button: it opens
        // the presenter view with its arrows
        android.view.View menu = viewer.findViewById(R.id.show_slideshow_menu_button);
        android.view.View presenter = viewer.getSlideShowControls().getPresenterButton();
        // The bar is first let hide on its timeout, so the menu button's click brings it back with
        // the presenter button.
        ShadowSystemClock.advanceBy(Duration.ofMillis(android.view.ViewConfiguration.getZoomControlsTimeout()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.performClick());
        // The presenter button must be both shown and enabled.
        assertTrue(presenter.isShown() && presenter.isEnabled());
        assertTrue(presenter.performClick());
        assertTrue(viewer.isPresenterMode());
        assertTrue("the presenter view", viewer.findViewById(R.id.show_ui_slide_show_note_scroll_view).isShown());
        return viewer;
    }

    @Test
    public void thePresenterButtonOpensThePresenterViewWhoseArrowsTurnTheSlide() throws Exception {
        ShowViewerActivity viewer = presenterView();
        android.opengl.GLSurfaceView.Renderer gl = glRenderer(viewer.getWindow().getDecorView());
        android.view.View prev = viewer.findViewById(R.id.slide_prev);
        android.view.View next = viewer.findViewById(R.id.slide_next);
        android.view.View menu = viewer.findViewById(R.id.show_slideshow_menu_button);
        android.view.View presenter = viewer.getSlideShowControls().getPresenterButton();
        assertTrue(prev.isShown() && next.isShown());
        // On slide 1 the previous arrow is disabled.
        assertFalse("no slide before the first", prev.isEnabled());
        assertTrue(next.performClick());
        // Each poll draws a GL frame so the slide change's transition can run to its end.
        waitFor("slide 2", () -> {
            gl.onDrawFrame(null);
            return viewer.getSlideState().slideIndex == 1 && !viewer.getAnimationManager().isAutoPlaying();
        });
        assertTrue(prev.performClick());
        waitFor("slide 1", () -> {
            gl.onDrawFrame(null);
            return viewer.getSlideState().slideIndex == 0 && !viewer.getAnimationManager().isAutoPlaying();
        });
        // the same button closes it
        ShadowSystemClock.advanceBy(Duration.ofMillis(android.view.ViewConfiguration.getZoomControlsTimeout()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.performClick());
        assertTrue(presenter.isShown());
        assertTrue(presenter.performClick());
        assertFalse(viewer.isPresenterMode());
        assertFalse(next.isShown());
        assertTrue(viewer.isSlideShowRunning());
    }

    @Test
    public void thePresentersPlayButtonGoesOnInTheShow() throws Exception {
        ShowViewerActivity viewer = presenterView();
        android.opengl.GLSurfaceView.Renderer gl = glRenderer(viewer.getWindow().getDecorView());
        // Play in the presenter view moves the show on to slide 2.
        assertTrue(viewer.findViewById(R.id.show_ui_slide_show_note_play).performClick());
        waitFor("slide 2", () -> {
            gl.onDrawFrame(null);
            return viewer.getSlideState().slideIndex == 1 && !viewer.getAnimationManager().isAutoPlaying();
        });
    }

    /** Two taps at a point of the slide given in fractions of its width and height. */
    private static void doubleTap(ShowViewerActivity viewer, float x, float y) {
        android.view.View scroll = viewer.findViewById(R.id.show_scroll_view);
        SlideView slide = viewer.getActiveSlideView();
        int[] from = new int[2], to = new int[2];
        scroll.getLocationOnScreen(from);
        slide.getLocationOnScreen(to);
        // Fractions of the slide become scroll view coordinates, as in tapOval.
        x = to[0] - from[0] + slide.getWidth() * x;
        y = to[1] - from[1] + slide.getHeight() * y;
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP};
        // Four events alternate DOWN and UP at t, t + 60, t + 120 and t + 180 ms at one point,
        // making two taps.
        for (int i = 0; i < 4; i++) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 60, actions[i % 2], x, y, 0);
            scroll.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void aDoubleTapZoomsInAndASecondOneBack() throws Exception {
        ShowViewerActivity viewer = open(deck());
        com.tf.thinkdroid.show.ShowZoomController zoom = viewer.getZoomController();
        float fitted = zoom.getZoom();
        int width = viewer.getActiveSlideView().getWidth();
        // a spot right of the texts, where no shape is
        doubleTap(viewer, 0.9f, 0.6f);
        // x 0.9 lies past the text boxes' right edge at 6985000/9144000 = 0.76 and past the oval
        // and picture, so no shape is hit; the first double tap must give exactly twice the fitted
        // zoom, the second exactly the fitted zoom and width again.
        waitFor("the slide at twice its size", () -> zoom.getZoom() == 2 * fitted && viewer.getActiveSlideView().getWidth() > width);
        doubleTap(viewer, 0.9f, 0.6f);
        waitFor("the fitted slide", () -> zoom.getZoom() == fitted && viewer.getActiveSlideView().getWidth() == width);
    }

    /**
     * Expands the resource name + .gz beside this class into the folder under its plain name and
     * returns the file.
     */
    private static File unzip(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (java.io.InputStream in = new java.util.zip.GZIPInputStream(ShowStartTest.class.getResourceAsStream(name + ".gz"));
                FileOutputStream f = new FileOutputStream(file)) {
            in.transferTo(f);
        }
        return file;
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-port-mdpi")
    public void aDeckOpenedAfterTheViewerWasClosedInTheFlowViewShowsItsSlide() throws Exception {
        ShowViewerActivity first = open(deck());
        // The flow view is open when Back is pressed, so the first viewer closes while in it.
        assertTrue(optionsMenu(first).performIdentifierAction(R.id.menu_flow_view, 0));
        press(first, android.view.KeyEvent.KEYCODE_BACK);
        assertTrue("Back closes the viewer", first.isFinishing());
        // The second viewer, on harbour.ppt, must show its slide panel with a width.
        ShowViewerActivity viewer = open(unzip(tmp.getRoot(), "harbour.ppt"));
        assertTrue("the slide panel is shown", viewer.getActiveSlideView().isShown() && viewer.getActiveSlideView().getWidth() > 0);
    }

    /**
     * LibreOffice's harbour deck (inputs/show/make_deck.py): slide 1 has a title, a 32 pt body line, a
     * red ellipse, a blue-green picture and a 2 x 2 table (Apples 12 / Pears 30) in 18 pt.
     */
    @Test
    public void aDeckOpenedAfterAnotherShowsItsOwnPicture() throws Exception {
        // chart.ppt is opened first; the teal count then checks that harbour.ppt draws its own
        // picture.
        open(unzip(tmp.getRoot(), "chart.ppt"));
        ShowViewerActivity viewer = open(unzip(tmp.getRoot(), "harbour.ppt"));
        assertTrue("the blue-green picture is drawn", count(viewer, 0xFF008080) > 200);
    }

    @Test
    public void aPptTableIsDrawnCellByCell() throws Exception {
        ShowViewerActivity viewer = open(unzip(tmp.getRoot(), "harbour.ppt"));
        com.tf.show.doc.table.ShowTableShape table = null;
        // Keeps the last ShowTableShape found on slide 1.
        for (int i = 0; i < viewer.getCurrentSlide().getShapes().size(); i++) {
            if (viewer.getCurrentSlide().getShapes().takeAt(i) instanceof com.tf.show.doc.table.ShowTableShape) {
                table = (com.tf.show.doc.table.ShowTableShape) viewer.getCurrentSlide().getShapes().takeAt(i);
            }
        }
        assertNotNull("the table", table);
        assertEquals(2, table.getTableRowList().size());
        // the table (x 0.50-0.82, y 0.57-0.70 of the slide): its four blue cells, text in each quarter
        assertTrue("the cells' blue", count(viewer, c -> c == 0xFF729FCF, 0.5, 0.57, 0.82, 0.7) > 2000);
        // Every pixel of the table's box is tested for the cells' blue; more than 2000 are
        // required.
        for (int q = 0; q < 4; q++) {
            // q % 2 picks the column and q / 2 the row of cells 0.16 wide and 0.065 tall; q = 3
            // covers x 0.66-0.82, y 0.635-0.70.
            double x = 0.5 + q % 2 * 0.16, y = 0.57 + q / 2 * 0.065;
            assertTrue("text in cell " + q, count(viewer, c -> c == 0xFF000000, x, y, x + 0.16, y + 0.065) > 10);
        }
    }

    @Test
    public void pptTextIsDrawnAtItsMastersSize() throws Exception {
        ShowViewerActivity viewer = open(unzip(tmp.getRoot(), "harbour.ppt"));
        // the 44 pt title's line is 44/32 as tall as the 32 pt body's (neither run gives its size)
        java.awt.geom.Rectangle2D.Float title = charBox(viewer, 0, 0), body = charBox(viewer, 1, 0);
        // 44 / 32 = 1.375, and the height ratio may differ from it by 0.05.
        assertEquals(44f / 32f, title.height / body.height, 0.05f);
    }

    @Test
    public void theOneFingerZoomMenuButtonHasItsPicture() throws Exception {
        ShowViewerActivity viewer = open(deck());
        android.view.Menu menu = optionsMenu(viewer);
        assertTrue(menu.performIdentifierAction(R.id.menu_find, 0));
        ((android.widget.SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("steps", true);
        waitFor("the match on slide 2", () -> selected(viewer, 1, "steps"));
        // a touch on the selected text sets up its gestures, with the one-finger zoom controls
        android.view.View text = viewer.getFlowController().getSelectableRootView();
        // The text view holding the selection gets a DOWN, which sets up its gestures.
        touch(text, android.view.MotionEvent.ACTION_DOWN, 5, 5);
        // Reaches through private fields: the text view's gestureHandler, its zoomControls, then
        // the menuButton image view.
        Object controls = field(field(text, "gestureHandler"), "zoomControls");
        android.graphics.drawable.Drawable picture = ((android.widget.ImageView) field(controls, "menuButton")).getDrawable();
        // The button's drawable must exist and have a positive intrinsic width.
        assertTrue("the menu button's picture", picture != null && picture.getIntrinsicWidth() > 0);
    }

    private static Object field(Object owner, String name) throws Exception {
        // Walks from the object's class up through its superclasses and returns the first declared
        // field of that name, made accessible; NoSuchFieldException only when no class in the
        // chain declares it.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        throw new NoSuchFieldException(name);
    }
}
