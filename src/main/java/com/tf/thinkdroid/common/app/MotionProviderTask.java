/*
 * Runnable run on the UI thread before import. When the activity's helper is an
 * AddOnFunctionALCHelper, it calls getMotionProvider and discards the result.
 */
package com.tf.thinkdroid.common.app;

import com.tf.thinkdroid.common.helper.AbstractALCHelper;
import com.tf.thinkdroid.common.helper.AddOnFunctionALCHelper;

final class MotionProviderTask implements Runnable {
	final ImportExportListener outer;
	final TFActivity activity;
	
	MotionProviderTask(ImportExportListener outer, TFActivity activity) {
		this.outer = outer;
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		AbstractALCHelper helper = activity.getCommonHelper();
		
		if (helper instanceof AddOnFunctionALCHelper) {
			((AddOnFunctionALCHelper) helper).getMotionProvider();
		}
	}
}
