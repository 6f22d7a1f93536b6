package com.tf.thinkdroid.drive.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics tracker: views and events are kept in memory (latest last) instead
 * of being sent to an analytics service.
 */
public final class AnalyticsTracker {
	private static final List<String> tracked = new ArrayList<String>();

	private AnalyticsTracker() {
	}

	private static synchronized void record(String kind, String name) {
		tracked.add(kind + ":" + name);
		DriveUtils.log("AnalyticsTracker", kind + " " + name);
	}

	public static void trackView(String name) {
		record("view", name);
	}

	public static void trackPage(String name) {
		record("view", name);
	}

	public static void trackScreen(String name) {
		record("view", name);
	}

	public static void trackEvent(String name) {
		record("event", name);
	}

	public static void track(String name) {
		record("event", name);
	}

	public static synchronized List<String> getTracked() {
		return new ArrayList<String>(tracked);
	}
}
