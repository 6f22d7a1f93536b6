package com.tf.thinkdroid.common.system;

import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Display figures the document renderers need.
 */
public final class DisplayInfo {

    private DisplayInfo() {
    }

    /** The logical dots per inch of the display, as Android scales layouts by. */
    public static float getDpi(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.density * DisplayMetrics.DENSITY_DEFAULT;
    }
}
