/*
 * Starts the upload service with the given extras, limited to this app's package. A Messenger in
 * the intent lets the service report back to an UploadHandler.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Messenger;

/**
 * This class starts the upload service for a saved file.
 * 
 */
public final class UploadRunnable implements Runnable {

	final Intent extras;

	final Activity activity;
	
	public UploadRunnable(Intent extras, Activity activity) {
		this.extras = extras;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent("com.tf.thinkdroid.manager.ACTION_UPLOAD");
		intent.putExtras(extras);
		intent.setPackage(activity.getPackageName());
		
		extras.getStringExtra("savedFilePath");
		
		Flags.reset();
		
		// Handler binds to the calling thread's Looper, so run must execute on a thread that has
		// one. Each run gets a fresh handler and progress state.
		intent.putExtra("extra_messenger", new Messenger(new UploadHandler(activity, (byte) 0)));
		
		activity.startService(intent);
	}
}
