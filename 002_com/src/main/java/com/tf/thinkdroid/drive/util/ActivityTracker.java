package com.tf.thinkdroid.drive.util;

import android.app.Activity;

/**
 * Stand-in for the analytics session tracker: it keeps the number of started drive screens
 * instead of reporting them to an analytics service.
 */
public final class ActivityTracker {
	private static int started;

	private ActivityTracker() {
	}

	public static synchronized void activityStarted(Activity activity) {
		started++;
		DriveUtils.log("ActivityTracker", "start " + activity.getClass().getSimpleName());
	}

	public static synchronized void activityStopped(Activity activity) {
		if (started > 0) {
			started--;
		}
		DriveUtils.log("ActivityTracker", "stop " + activity.getClass().getSimpleName());
	}

	public static synchronized int getStartedCount() {
		return started;
	}
}
