/*
 * Process-wide holder for the launcher's private preferences file, created on the first
 * getInstance call. It returns the stored initial SD-card directory, or
 * FileUtils.getMyDocumentsPath when none is saved.
 */
package com.tf.thinkdroid.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tf.thinkdroid.common.util.FileUtils;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class LauncherPrefs {

	@edu.umd.cs.findbugs.annotations.SuppressWarnings
	public static final String actions[] = {
	    "toparent", "quit",
	};
	
	private static String pendingAction;
	
	private SharedPreferences prefs;

	private static LauncherPrefs instance;
	
	/**
	 * The first caller's context opens the preferences. Later calls return that same instance
	 * whatever context they pass.
	 */
	public static LauncherPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new LauncherPrefs(context);
		}
		return instance;
	}
	
	private LauncherPrefs(Context context) {
		prefs = context.getSharedPreferences("ViewerLauncherPrefs", 
				Context.MODE_PRIVATE);
		
		// Building the instance resets the static pendingAction to "quit".
		pendingAction = "quit";
	}

	public String getSdcardInitDir() {		
		return prefs.getString("sdcard_init_dir", FileUtils.getMyDocumentsPath());
	}
}
