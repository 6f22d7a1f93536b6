package com.seltatec.android.replay2d;

/**
 * Starts recordings of drawing into a Picture that can be replayed.
 */
public final class ReplayFactory {
    private ReplayFactory() {
    }

    /** A rendering recording into a width by height picture; draw through its canvas, then finish it. */
    public static PictureRendering create(String name, int width, int height) {
        return new PictureRendering(name, width, height);
    }
}
