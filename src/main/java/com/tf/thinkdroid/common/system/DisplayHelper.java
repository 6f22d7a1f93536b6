package com.tf.thinkdroid.common.system;

import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Display figures that DisplayConfig scales documents by.
 */
public final class DisplayHelper {

    /** The width, in pixels, that the device profile's sizes are measured against. */
    private static final float DEFAULT_WIDTH = 1440;

    private DisplayHelper() {
    }

    /** True when the display is wider than it is tall. */
    public static boolean isLandscape(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels > metrics.heightPixels;
    }

    /**
     * The horizontal scale of the display: its logical dpi on a device with no profile, else its
     * pixel width measured against the profile's width.
     */
    public static float getPhysicalSize(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        if (DeviceProfile.isFallback()) {
            return metrics.density * DisplayMetrics.DENSITY_DEFAULT;
        }
        float deviceWidth = isLandscape(display) ? DeviceProfile.getDisplayHeight() : DeviceProfile.getDisplayWidth();
        return metrics.widthPixels / (deviceWidth / DEFAULT_WIDTH);
    }
}
