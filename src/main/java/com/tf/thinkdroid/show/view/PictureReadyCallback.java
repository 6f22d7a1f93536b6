/*
 * Receives pictures drawn by the picture worker, stores each one in the worker's picture map, and
 * posts a NotifyPrefetchRunnable to the UI thread.
 */
package com.tf.thinkdroid.show.view;

import com.tf.thinkdroid.show.common.concurrent.LoadCallback;

final class PictureReadyCallback implements LoadCallback {
	final SlideViewManager owner;

	PictureReadyCallback(SlideViewManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoaded(final int slideId, final Object resultObj) {
		final SlidePictureHolder holder = (SlidePictureHolder) resultObj;
		// Any picture already cached under this id is evicted first, which also drops its derived
		// bitmap, so the new holder replaces it.
		if ((SlidePictureHolder) owner.pictureCache.getPicture(slideId) != null) {
			owner.evictSlide(slideId, true);
		}
		// The slide's position is computed here and passed to the runnable, which uses it to
		// decide whether to start prefetching.
		final int slideIndex = owner.activity.getSlideState().getDocument().session
				.indexOfSlide(slideId);
		owner.pictureCache.pictures.put(slideId, holder);
		final SlideViewManager manager = owner;
		owner.activity.postOnUi(new NotifyPrefetchRunnable(this, manager, slideId, slideIndex));
	}

	@Override
	public final void onLoadError(final Throwable exception) {
		exception.printStackTrace();
	}
}
