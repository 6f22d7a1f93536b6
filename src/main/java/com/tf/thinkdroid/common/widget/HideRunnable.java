/*
 * Removes the current toast window when run, via CustomToast.removeToastView.
 */
package com.tf.thinkdroid.common.widget;

final class HideRunnable implements Runnable {
	@Override
	public final void run() { CustomToast.removeToastView(); }
}
