/*
 * Hosts a TrackDrawable in an ImageView: setTracker installs it as both the drawable and the touch
 * listener, and each layout pass asks it to refresh.
 */
package com.tf.thinkdroid.common.widget.track;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @see TrackDrawable
 */
public class TrackerView extends ImageView {
	
	/**
	 * Public, so assigning it directly skips the drawable and listener wiring done by setTracker.
	 */
	public TrackDrawable tracker;
	
	public TrackerView(Context context) {
		super(context);
	}

	public TrackerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TrackerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final TrackDrawable getTracker() {
		return tracker;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		if (tracker != null) {
			tracker.refresh();
		}

	}
	
	public void setTracker(TrackDrawable tracker) {
		this.tracker = tracker;
		setImageDrawable(tracker);
		setOnTouchListener(tracker);
	}
}
