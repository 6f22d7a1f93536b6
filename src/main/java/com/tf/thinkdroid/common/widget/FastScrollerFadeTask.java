/*
 * Fades the FastScroller thumb over 150 ms after the scroller posts it. The first run records a
 * start time and sets fading. getAlpha then falls linearly from 255 to 0, and once it reaches 0
 * the task clears fading and calls finishFade.
 */
package com.tf.thinkdroid.common.widget;

import android.os.SystemClock;

public final class FastScrollerFadeTask implements Runnable {
	final FastScroller fastScroller;
	long startTime;
	long duration;
	boolean fading;
	
	public FastScrollerFadeTask(FastScroller fastScroller) {
		this.fastScroller = fastScroller;
	}
	
	final int getAlpha() {
		if (!this.fading) {
			return 255;
		}
		
		final long now = SystemClock.uptimeMillis();
		
		if (now > this.startTime + this.duration) {
			return 0;
		}
		
		// Example: 75 ms into a 150 ms fade gives 255 - 255*75/150 = 128.
		final int alpha = (int) (255 - 255 * (now - this.startTime) / this.duration);
		
		return alpha;
	}
	
	@Override
	public final void run() {
		if (!this.fading) {
			this.duration = 150;
			this.startTime = SystemClock.uptimeMillis();
			this.fading = true;
			this.fastScroller.targetView.invalidate();
		}
		
		final int alpha = getAlpha();
		
		if (alpha > 0) {
			final FastScroller sc = this.fastScroller;
			final int top = sc.thumbY;
			final int left = sc.targetView.getWidth() - sc.thumbWidth;
			final int right = sc.targetView.getWidth();
			final int bottom = top + sc.thumbHeight;
			
			sc.targetView.invalidate(left, top, right, bottom);
		} else {
			this.fading = false;
			this.fastScroller.finishFade();
		}
	}
}
