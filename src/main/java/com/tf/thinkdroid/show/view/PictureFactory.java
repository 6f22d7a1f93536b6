package com.tf.thinkdroid.show.view;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.BitmapPool;
import com.tf.thinkdroid.show.common.concurrent.LoadTask;
import com.tf.thinkdroid.show.graphics.SlideRenderer;
import com.tf.thinkdroid.show.widget.SlideView;

public final class PictureFactory implements LoadTask {
	final SlideViewManager owner;

	public PictureFactory(final SlideViewManager manager) {
		owner = manager;
	}

	/**
	 * Draws the slide into a new picture.
	 *
	 * @param slideId
	 * @return the drawn picture holder, or null if drawing failed
	 */
	@Override
	public final Object load(final int slideId) {
		SlidePictureHolder pictureInfo = null;
		if (owner.activity.getSlideState() == null) {
			// No slide state yet; nothing to draw.
		} else {
			final SlideView slideView = (SlideView) owner.getSlideViews().get(slideId);
			if (slideView == null) {
				// The SlideView was released before it could be loaded.
			} else {
				// Release the previously cached picture.
				if ((SlidePictureHolder) owner.pictureCache.getPicture(slideId) != null) {
					owner.evictSlide(slideId, true);
				}

				// The holder comes from the pool under the slide title and is drawn at the pool's
				// scale.
				final BitmapPool config = owner.activity.getSlideShowConfig();
				pictureInfo = config.obtainPicture(slideView.getSlide().getTitle());
				final SlideRenderer slideRenderer = slideView.getSlideGraphics();
				final Slide slideModel = slideView.getSlide();

				final float scale = config.getScale();
				final boolean drawSuccess = owner.drawSlide(slideModel,
						slideRenderer, scale, pictureInfo);
				// finish runs whether or not drawing succeeded, before a failed holder goes back
				// to the pool.
				pictureInfo.player.finish();

				if (drawSuccess) {
					if (slideModel.hasText() || slideView.isEditingText()) {
						owner.activity.isModified();
					}
				} else {
					// On failure the holder returns to the pool and load yields null.
					config.recyclePicture(pictureInfo);
					pictureInfo = null;
				}

			}
		}

		return pictureInfo;
	}

	/**
	 * Cancels drawing of the slide.
	 *
	 * @param slideId
	 */
	@Override
	public final void cancel(final int slideId) {
		// Id -1 is ignored, as is an id with no view; otherwise that view's renderer is marked
		// cancelled.
		if (slideId != -1) {
			SlideView slideView = null;
			synchronized (owner.slideViews) {
				slideView = (SlideView) owner.slideViews.get(slideId);
			}
			if (slideView != null) {
				slideView.getSlideGraphics().setCanceled(true);
			}
		}
	}
}
