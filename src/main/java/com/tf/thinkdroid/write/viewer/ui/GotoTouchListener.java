/*
 * Touch handler for the GotoControls buttons that keeps each button's own touch handling and then
 * repaints the activity's root view.
 */
package com.tf.thinkdroid.write.viewer.ui;

import android.view.MotionEvent;
import android.view.View;

final class GotoTouchListener implements View.OnTouchListener {
	final GotoControls owner;

	private GotoTouchListener(GotoControls owner) {
		this.owner = owner;
	}

	GotoTouchListener(GotoControls owner, byte unused) {
		this(owner);
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Without this call the button would see no touches, because returning true below consumes
		// the event.
		view.onTouchEvent(event);
		this.owner.invalidateActivityView();
		return true;
	}
}
