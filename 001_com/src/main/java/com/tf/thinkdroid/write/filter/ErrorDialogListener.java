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
	 * Closes the activity without signalling the waiting loader.
	 */
	public final void onCancelled() {
		owner.activity.finish();
	}
	
	public final void onEncodingSelected(String enc) {
		// Stored under key 2, which importBinary reads as the encoding.
		owner.params.setProperty(Integer.valueOf(2), enc);
		LoadSignal.signal();
	}
}
