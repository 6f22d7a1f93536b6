/*
 * Runs on the UI thread after a slide's data has loaded, and tells the SlideViewManager's
 * drawable-change listeners about the slide with change type 4.
 */
package com.tf.thinkdroid.show.view;

final class NotifyChangeRunnable implements Runnable {
	final PictureLoadCallback outer;
	final SlideViewManager owner;
	final int slideId;

	NotifyChangeRunnable(
			final PictureLoadCallback outer,
			final SlideViewManager owner, final int slideId) {
		this.outer = outer;
		this.owner = owner;
		this.slideId = slideId;
	}

	@Override
	public final void run() {
		try {
			// Errors are printed here instead of thrown, so a failing listener does not propagate
			// out of run.
			owner.notifyDrawableChanged(4, slideId);
		} catch (final Throwable t) {
			t.printStackTrace();
		}
	}
}
