/*
 * Runs on the UI thread once a slide picture has been cached, and notifies drawable-change
 * listeners with type 1.
 */
package com.tf.thinkdroid.show.view;

import com.tf.thinkdroid.show.PrefetchManager;

final class NotifyPrefetchRunnable implements Runnable {
	final PictureReadyCallback outer;
	final SlideViewManager owner;
	final int slideId;
	final int slideIndex;

	NotifyPrefetchRunnable(
			final PictureReadyCallback outer,
			final SlideViewManager owner, final int slideId, final int slideIndex) {
		this.outer = outer;
		this.owner = owner;
		this.slideId = slideId;
		this.slideIndex = slideIndex;
	}

	@Override
	public final void run() {
		try {
			owner.notifyDrawableChanged(1, slideId);
			// slideIndex is the slide's position in the document: for example, the fourth slide
			// (index 3) and every later slide start the shared PrefetchManager, if one exists.
			if (slideIndex >= 3) {
				final PrefetchManager manager = PrefetchManager.getInstance();
				if (manager != null) {
					manager.start();
				}
			}
		} catch (final Throwable t) {
			t.printStackTrace();
		}
	}
}
