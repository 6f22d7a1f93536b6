package com.tf.thinkdroid.drive.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per online id, the last-modified time of the item whose thumbnail is cached, so a
 * changed file gets a fresh thumbnail.
 */
public final class CacheManager {
	private static CacheManager instance;
	public final SharedPreferences preferences;

	private CacheManager(Context context) {
		preferences = context.getSharedPreferences("DriveThumbnailCache", Context.MODE_PRIVATE);
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	/** 0 when nothing is cached for the id. */
	public long getLastModified(String onlineId) {
		return onlineId == null ? 0L : preferences.getLong(onlineId, 0L);
	}
}
