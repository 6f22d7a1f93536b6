package com.tf.thinkdroid.print;

import android.graphics.Canvas;

/**
 * Tells renderers whether they draw for a print.
 */
public final class PrintUtils {

    private PrintUtils() {
    }

    /** True while the canvas is the page canvas of a print job (between its start and end page). */
    public static boolean isPrinting(Canvas canvas) {
        return CanvasRegistry.isRegistered(canvas);
    }
}
