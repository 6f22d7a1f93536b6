/*
 * Lets one ScaleListener get both gesture and pinch callbacks. ScaleForwarder passes the scale
 * callbacks on through the listener field.
 */
package com.tf.thinkdroid.common.view;

import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Feeds touch events to a GestureDetector and a ScaleGestureDetector
 * that both report to one listener.
 */
public final class CompositeGestureDetector {

	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	final ScaleListener listener;

	public CompositeGestureDetector(Context context, ScaleListener listener) {

		// A null listener is rejected here, before either detector is built.
		if (listener == null) {
			throw new NullPointerException();
		}

		this.listener = listener;
		this.gestureDetector = new GestureDetector(context, listener);

		this.scaleDetector = new ScaleGestureDetector(context, new ScaleForwarder(this));
		// Quick scale (double-tap then drag) is turned off on API 19 and above, where this setter
		// exists.
		if(Build.VERSION.SDK_INT >= 19) {
			this.scaleDetector.setQuickScaleEnabled(false);
		}


	}
	
	public final boolean onTouchEvent(MotionEvent event) {
		// && short-circuits, so the gesture detector sees the event only when the scale detector
		// returns true.
		return this.scaleDetector.onTouchEvent(event) && this.gestureDetector.onTouchEvent(event);
	}
	
}
