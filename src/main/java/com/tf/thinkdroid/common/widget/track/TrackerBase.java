package com.tf.thinkdroid.common.widget.track;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.tf.thinkdroid.common.view.CompositeGestureDetector;
import com.tf.thinkdroid.common.view.ScaleListener;

/**
 * Abstract implementation of TrackDrawable that enables gesture and scale gesture detection for a tracker.
 * In order to do so, this class implements GestureDetector.OnDoubleTapListener and ScaleListener.
 */
public abstract class TrackerBase extends TrackDrawable implements
		GestureDetector.OnDoubleTapListener, ScaleListener {
	
	/**
	 * Gets this object as both its gesture listener and its scale listener. Every callback below
	 * is a hook for subclasses, and by default none of them consumes the event.
	 */
	private final CompositeGestureDetector multiTouchDetector;
	
	public TrackerBase(Context context) {
		multiTouchDetector = new CompositeGestureDetector(context, this);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return false;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		return false;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	/**
	 * @param event : A {@link MotionEvent}
	 * @return boolean representing whether or not this event has been consumed.
	 */
	public boolean onSecondaryPointerDown(MotionEvent event) {
		return false;
	}
	
	/**
	 * @param event : A {@link MotionEvent}
	 * @return boolean representing whether or not this event has been consumed.
	 */
	public boolean onSecondaryPointerUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector sees every event first. Its result is then OR-ed with the hook for the
		// masked action, so the event counts as consumed if either one handled it.
		boolean result = multiTouchDetector.onTouchEvent(event);
		switch(event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			if(result) {
				// Only on the first finger. Once the detector claims the down event, parent views
				// stop intercepting the rest of the gesture.
				v.getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		// Fires only when the last finger lifts. Fingers lifted earlier arrive as
		// ACTION_POINTER_UP.
		case MotionEvent.ACTION_UP: {
			result |= onActionUp(event);
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {
			result |= onSecondaryPointerDown(event);
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			result |= onSecondaryPointerUp(event);
			break;
		}
		}
		return result;
	}
	
	/**
	 * @param event : A {@link MotionEvent}
	 * @return boolean representing whether or not this event has been consumed.
	 */
	public boolean onActionUp(MotionEvent event) {
		return false;
	}
}
