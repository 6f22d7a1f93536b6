/*
 * Holds display scale values as mutable static fields and recomputes them from an activity's
 * default display. updateFromActivity takes a horizontal scale from DisplayHelper's physical size
 * and a vertical scale from the display metrics. It clamps both to the range 1 to 914400, averages
 * them, and sets largeScreen when the display width in points exceeds 240. It then logs every
 * declared field. Until the first call, the fields keep AwtToolkit's default value, and
 * largeScreen stays true.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.tf.base.DebugLog;
import com.tf.base.measure.TimeChecker;
import com.tf.common.awt.AwtToolkit;
import com.tf.thinkdroid.common.system.DeviceProfile;
import com.tf.thinkdroid.common.system.DisplayHelper;
import com.tf.thinkdroid.common.util.DisplayUtils;

import java.lang.reflect.Field;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DisplayConfig {
    /**
     * x-scale of physical-size
     */
    public static float xScale = AwtToolkit.getDefaultValue();

    /**
     * y-scale of physical-size
     */
    public static float yScale = AwtToolkit.getDefaultValue();

    /**
     * Average scale ((xScale + yScale) / 2)
     */
    public static float scale = AwtToolkit.getDefaultValue();

    /**
     * Flag to indicate large-screen
     */
    public static boolean largeScreen = true;

    /**
     * Every member is static, so no instances are made.
     */
    private DisplayConfig() { }

    private static void logConfiguration() {
        String tag = DisplayConfig.class.getSimpleName();
        Log.i(tag, "CONFIGURATION:");
        // All declared fields are static, so field.get(null) can read each of them without an
        // instance.
        for (Field field : DisplayConfig.class.getDeclaredFields()) {
            String name = field.getName();
            Object value;
            try {
                value = field.get(null);
            } catch (Exception e) {
                // A field that cannot be read is logged with the exception message, and the loop
                // goes on to the remaining fields.
                value = "(?) " + e.getMessage();
            }
            Log.i(tag, name + "=" + value.toString());
        }
    }

    /**
     * Initialize configuration for display-related values.
     * @param activity to get display-object.
     */
    public static void updateFromActivity(Activity activity) {
        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN", DisplayConfig.class.getName() + ".update-start");
        }
        // calculate physical size
        Display display = DisplayUtils.getDefaultDisplay(activity);
        // With no display the value is 0, and the max() turns it into 1; a size above 914400 is
        // capped at 914400.
        xScale = Math.max(1.0f, Math.min((display != null) ? DisplayHelper.getPhysicalSize(display) : 0.0f, 914400.0f));

        // calculate physical size
        display = DisplayUtils.getDefaultDisplay(activity);
        float physicalHeight = 0.0f;
        if (display != null) {
        	if (DeviceProfile.isFallback()) {
        		DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                // The fallback profile scales density by the default density: density 2.0 gives
                // 320.
                physicalHeight = metrics.density * DisplayMetrics.DENSITY_DEFAULT;
        	} else {
	            // This takes DeviceProfile's height in landscape and its width otherwise, and
	            // divides it by 1440. For example, 1080 / 1440 = 0.75, so a heightPixels of 1920
	            // gives 2560.
	            float deviceWidth = DisplayHelper.isLandscape(display) ? DeviceProfile.getDisplayHeight() : DeviceProfile.getDisplayWidth();
	            final float DEFAULT_WIDTH = 1440;
	            float scaleW = deviceWidth / DEFAULT_WIDTH;
	            DisplayMetrics metrics = new DisplayMetrics();
	            display.getMetrics(metrics);
	            physicalHeight = metrics.heightPixels / scaleW;
        	}
        }
        // The same clamp as xScale applies; a null display leaves 0, which becomes 1.
        yScale = Math.max(1.0f, Math.min(physicalHeight, 914400.0f));

        // calculate average-value of physical-sizes
        scale = (xScale + yScale) * 0.5f;

        // calculate large-screen indicator, using logical width (in points)
        float logicalWidth = DisplayUtils.getDefaultDisplay(activity).getWidth() * scale / DisplayMetrics.DENSITY_DEFAULT;
        // For example, a width of 480 px with scale 320 gives 480 * 320 / 160 = 960 points, which
        // is more than 240, so the screen counts as large.
        largeScreen = logicalWidth > 240.0f;

        // Logging runs after all four fields are updated, so the log shows the new values.
        logConfiguration();
        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN", DisplayConfig.class.getName() + ".update-end");
        }
    }
}
