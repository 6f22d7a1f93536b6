/*
 * Shows an encoding picker on the UI thread for a binary whose format was not detected. The
 * listener it builds writes the choice or a cancel flag into params, then wakes the loader waiting
 * in LoadSignal.
 */
package com.tf.thinkdroid.write.filter;

import com.tf.common.framework.documentloader.ImportProperties;
import com.tf.thinkdroid.common.widget.EncodingPicker;
import com.tf.thinkdroid.write.WriteActivity;
import com.seltatec.io.RoBinary;

/**
 * Shows the encoding picker for a file of unknown type
 */
final class ErrorDialogTask implements Runnable {
    final WriteLoaderFilter outer;
	final ImportProperties params;
	final WriteActivity activity;
	final RoBinary binary;
	ErrorDialogTask(WriteLoaderFilter outer, ImportProperties params, WriteActivity activity, RoBinary binary) {
		this.outer = outer;
		this.params = params;
		this.activity = activity;
		this.binary = binary;
	}
	
	public final void run() {
		ErrorDialogListener l = new ErrorDialogListener(this);
		EncodingPicker.showEncodingPicker(activity, binary, l);
	}
}
