/*
 * Looks up the default display through an Activity's window manager, and returns null when the
 * activity is null.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.view.Display;

public final class DisplayUtils {

	public static Display getDefaultDisplay(Activity activity) {
		Display display = null;
		if (activity != null) {
	        display = activity.getWindowManager().getDefaultDisplay();
		}
        return display;
    }

}
