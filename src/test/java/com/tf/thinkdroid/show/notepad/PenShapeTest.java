package com.tf.thinkdroid.show.notepad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A pen note is drawn on a slide: the stroke the touch listener builds is kept as a snapshot and
 * drawn in its colour, while the pen itself is cleared for the next stroke.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PenShapeTest {

    @Test
    public void strokeIsKeptAndDrawn() {
        PenShape pen = new PenShape(null, null, Color.RED, 5f);
        // the moves NotePadTouchListener makes for a finger going from (20,50) to (180,50)
        pen.moveTo(20, 50);
        pen.curveTo(20, 50, 60, 50, 80, 50);
        pen.curveTo(100, 50, 140, 50, 160, 50);
        pen.lineTo(180, 50);

        PenShape note = new PenShape(pen, pen.fillColor, pen.strokeColor, pen.strokeWidth);
        pen.clear();
        assertTrue(pen.isEmpty());
        assertFalse(note.isEmpty());

        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        note.draw(new Canvas(bitmap));

        assertTrue("the stroke is red", Color.red(bitmap.getPixel(100, 50)) > 200
                && Color.green(bitmap.getPixel(100, 50)) < 60);
        assertTrue("away from the stroke stays white", bitmap.getPixel(100, 10) == Color.WHITE);
    }
}
