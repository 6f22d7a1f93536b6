/*
 * A VideoView whose size and position come from its unzoomed bounds, not from the parent's layout.
 * layoutVideo scales the stored bounds by the owning screen's zoom factor. onMeasure reports the
 * scaled width and height whatever the parent's specs are. The screen reads the scaled x and y to
 * place the view by margins, so setOriginalBounds must run before layoutVideo.
 */
package com.tf.thinkdroid.show.view.animation;

import android.content.Context;
import android.widget.VideoView;

import java.awt.Rectangle;

public class SlideShowExternalObjectScreen$SlideShowVideoView extends VideoView {
	private Rectangle originalBounds;
	int measuredHeight;
	int measuredWidth;
	private int measuredX;
	private int measuredY;
	final SlideShowExternalObjectScreen screen;

	public SlideShowExternalObjectScreen$SlideShowVideoView(
			final SlideShowExternalObjectScreen screen, final Context context) {
		super(context);
		this.screen = screen;
	}

	public final void layoutVideo() {
		// Each value is rounded after scaling. For example, x 100 at zoom 1.5 gives 150, and width
		// 33 gives 49.5, which rounds to 50.
		this.setMeasuredX(Math.round((int) this.originalBounds.getX()
				* screen.zoomFactor));
		this.setMeasuredY(Math.round((int) this.originalBounds.getY()
				* screen.zoomFactor));
		this.setMeasuredWidth(Math.round((int) this.originalBounds.getWidth()
				* screen.zoomFactor));
		this.setMeasuredHeight(Math.round((int) this.originalBounds.getHeight()
				* screen.zoomFactor));
	}

	public final float getMeasuredX() {
		return 1.0f * this.measuredX;
	}

	public final float getMeasuredY() {
		return 1.0f * this.measuredY;
	}

	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The parent's specs are ignored, so the size is exactly what layoutVideo computed, and
		// zero before it first runs.
		this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
	}

	public void setMeasuredHeight(final int height) {
		this.measuredHeight = height;
	}

	public void setMeasuredWidth(final int width) {
		this.measuredWidth = width;
	}

	public void setMeasuredX(final int x) {
		this.measuredX = x;
	}

	public void setMeasuredY(final int y) {
		this.measuredY = y;
	}

	public void setOriginalBounds(final Rectangle bounds) {
		this.originalBounds = bounds;
	}
}
