/*
 * Load task for the thumbnail worker: it maps a slide id to the slide at that position and loads
 * the slide's data if it is still empty.
 */
package com.tf.thinkdroid.show.view;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.common.concurrent.LoadTask;
import com.tf.thinkdroid.show.doc.DocumentSession;

public final class SlideFactory implements LoadTask {
	final SlideViewManager owner;

	public SlideFactory(final SlideViewManager manager) {
		owner = manager;
	}

	@Override
	public final Object load(final int slideId) {
		final DocumentSession session = owner.activity
				.getSlideState().getDocument().session;
		final int slideIndex = session.indexOfSlide(slideId);
		final Slide slide = session.doc.getSlideAt(slideIndex);

		Slide result = null;
		// Returns the slide only when it had to be loaded; an already loaded slide yields null,
		// which PictureLoadCallback ignores.
		if (slide.empty) {
			slide.load();
			result = slide;
		}
		return result;
	}

	/**
	 * Nothing can be cancelled here; the load runs to completion.
	 */
	@Override
	public final void cancel(final int slideId) {
	}
}
