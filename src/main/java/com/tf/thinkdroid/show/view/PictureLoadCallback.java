/*
 * Receives slide data from the thumbnail worker and posts a NotifyChangeRunnable, so that
 * listeners hear of the change on the UI thread.
 */
package com.tf.thinkdroid.show.view;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.common.concurrent.LoadCallback;

final class PictureLoadCallback implements LoadCallback {
	final SlideViewManager owner;

	PictureLoadCallback(SlideViewManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoaded(final int slideId, final Object data) {
		// SlideFactory returns null when the slide was already loaded, so no notification is
		// posted in that case.
		if ((Slide) data != null) {
			final SlideViewManager manager = owner;
			owner.activity.postOnUi(new NotifyChangeRunnable(this, manager, slideId));
		}
	}

	@Override
	public final void onLoadError(final Throwable exception) {
		exception.printStackTrace();
	}
}
