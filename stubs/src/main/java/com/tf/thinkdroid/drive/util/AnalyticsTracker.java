package com.tf.thinkdroid.drive.util;

/**
 * Stand-in for the analytics tracker (no analytics service here): views and events only go to
 * the debug log.
 */
public final class AnalyticsTracker {
	private AnalyticsTracker() {
	}

	public static void trackView(String name) {
		DriveUtils.log("AnalyticsTracker", "view " + name);
	}

	public static void trackPage(String name) {
		trackView(name);
	}

	public static void trackScreen(String name) {
		trackView(name);
	}

	public static void trackEvent(String name) {
		DriveUtils.log("AnalyticsTracker", "event " + name);
	}

	public static void track(String name) {
		trackEvent(name);
	}
}
