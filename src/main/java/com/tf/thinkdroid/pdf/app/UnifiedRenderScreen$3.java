/*
 * Turns the choices from the share options dialog into a SendAsImagesTask for the current file and
 * starts it.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;

import com.tf.thinkdroid.common.dialog.ShareOptionsListener;

final class UnifiedRenderScreen$3 implements ShareOptionsListener {
	final UnifiedRenderScreen screen;

	UnifiedRenderScreen$3(UnifiedRenderScreen screen) {
		super();
		this.screen = screen;
	}

	public final void onOk(DialogInterface dlg, int selectedType, int selectedQuality) {
		boolean zip;
		// Type 1 means zip; 0 and any other value send plain images.
		if(selectedType == 0) zip = false;
		else if(selectedType == 1) zip = true;
		else zip = false;

		int dpi;
		// Quality 1 renders at 150 dpi; anything else falls back to 72.
		if(selectedQuality == 0) dpi = 72;
		else if(selectedQuality == 1) dpi = 150;
		else dpi = 72;

		String filePath = this.screen.renderView.getRenderState().filePath;
		SendAsImagesTask sendTask = new SendAsImagesTask(this.screen, filePath, zip, dpi);
		// From API 11, plain execute runs tasks one at a time, so the thread pool lets this task
		// run beside others.
		if(Build.VERSION.SDK_INT < 11) { //HONEYCOMB
			sendTask.execute(new Void[0]);
		}else {
			sendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
	}
}
