/*
 * Loads ShowDeck's default deck straight into a ShowDoc, without a viewer, and checks two parts of
 * it: ShapeTextRenderer draws the title's text onto a white bitmap, and TransitionBuilder reports
 * slide 1's push and no transition for slide 2. The static block sets up the toolkit and font
 * manager the text code reads, before any test runs.
 */
package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tf.common.awt.AwtToolkit;
import com.tf.common.font.AndroidFontManager;
import com.tf.common.font.FontManager;
import com.tf.drawing.IShape;
import com.tf.show.doc.CustomShowEntry;
import com.tf.show.doc.CustomShowRegistry;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.animation.TransitionBuilder;
import com.tf.thinkdroid.show.graphics.ShapeTextRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The first slide's text is laid out and drawn by the viewer's text renderer, and the slide show
 * finds the slide's push transition.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowSlideContentTest {

    static {
        // The platform registers its screen toolkit at start; the show units read the DPI from it.
        if (AwtToolkit.instance == null) {
            // Reports 160 dpi and keeps the value in a field, so writeValue changes what readValue
            // returns later; installed only when no toolkit is set.
            AwtToolkit.instance = new AwtToolkit() {
                private int dpi = 160;
                @Override
                protected int readValue() { return dpi; }
                @Override
                protected void writeValue(int value) { dpi = value; }
            };
        }
        // The application installs the Android font table at start; the text styler asks it for the
        // default show font.
        FontManager.setFontManager(new AndroidFontManager());
    }

    /**
     * Linear search by shape id, null when no shape has it; in ShowDeck's slide 1 id 2 is the
     * title and id 4 the oval.
     */
    private static IShape shapeWithId(Slide slide, long id) {
        for (int i = 0; i < slide.getShapes().size(); i++) {
            if (slide.getShapes().takeAt(i).getShapeID() == id) {
                return slide.getShapes().takeAt(i);
            }
        }
        return null;
    }

    /**
     * Counts every pixel that is not exactly white, so anti-aliased glyph edges count as ink too.
     */
    private static int inkPixels(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) != Color.WHITE) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void titleTextIsDrawn() throws Exception {
        ShowDoc doc = ShowDeck.load();
        Slide first = doc.getSlideAt(0);
        IShape title = shapeWithId(first, 2);
        assertNotNull(title);

        // Erased to white, so every non-white pixel afterwards comes from drawText.
        Bitmap bitmap = Bitmap.createBitmap(600, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        new ShapeTextRenderer(RuntimeEnvironment.getApplication()).drawText(canvas, title, 600, 120);

        assertTrue("the title's glyphs leave ink on the bitmap", inkPixels(bitmap) > 50);

        // an empty area stays blank: the same renderer on a shape without text draws nothing
        Bitmap empty = Bitmap.createBitmap(600, 120, Bitmap.Config.ARGB_8888);
        empty.eraseColor(Color.WHITE);
        // The oval (id 4) has a fill but no text body, so all 72000 pixels of the 600 x 120 bitmap
        // must stay white.
        new ShapeTextRenderer(RuntimeEnvironment.getApplication()).drawText(new Canvas(empty), shapeWithId(first, 4), 600, 120);
        assertEquals(0, inkPixels(empty));
    }

    @Test
    public void slideShowTransitionOfTheFirstSlide() throws Exception {
        ShowDoc doc = ShowDeck.load();
        TransitionBuilder builder = new TransitionBuilder(doc, new CustomShowRegistry());
        // Transitions are looked up by each slide's slideId, not by its index.
        CustomShowEntry first = builder.getTransition(doc.getSlideAt(0).slideId);
        CustomShowEntry second = builder.getTransition(doc.getSlideAt(1).slideId);
        assertEquals("push", 6, first.type);
        assertTrue("a slow transition lasts", first.duration > 0);
        assertEquals("no transition on slide 2", 0, second.type);
    }
}
