package com.tf.thinkdroid.drive.util;

import android.app.Activity;

/**
 * Stand-in for the analytics session tracker (no analytics service here): screen starts and
 * stops only go to the debug log.
 */
public final class ActivityTracker {
	private ActivityTracker() {
	}

	public static void activityStarted(Activity activity) {
		DriveUtils.log("ActivityTracker", "start " + activity.getClass().getSimpleName());
	}

	public static void activityStopped(Activity activity) {
		DriveUtils.log("ActivityTracker", "stop " + activity.getClass().getSimpleName());
	}
}
