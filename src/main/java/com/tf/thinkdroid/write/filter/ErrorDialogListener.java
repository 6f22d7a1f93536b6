package com.tf.thinkdroid.write.filter;

import com.tf.thinkdroid.common.widget.EncodingListener;

/**
 * Encoding picker listener
 */
final class ErrorDialogListener implements EncodingListener {
	final ErrorDialogTask owner;
	ErrorDialogListener(ErrorDialogTask owner) {
		this.owner = owner;
	}
	
	/**
	 * Closes the activity and signals the waiting loader, which then cancels the load (1008).
	 */
	public final void onCancelled() {
		owner.activity.finish();
		owner.params.setProperty("dialogCancelEvent", Integer.valueOf(1000));
		LoadSignal.signal();
	}
	
	public final void onEncodingSelected(String enc) {
		// Stored under key 2, which importBinary reads as the encoding.
		owner.params.setProperty(Integer.valueOf(2), enc);
		LoadSignal.signal();
	}
}
