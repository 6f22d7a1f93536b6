package com.tf.thinkdroid.write.viewer.ui;

import android.view.MotionEvent;
import android.view.View;

final class GotoTouchListener implements View.OnTouchListener {
	final GotoControls owner;

	private GotoTouchListener(GotoControls paramGotoControls) {
		this.owner = paramGotoControls;
	}

	GotoTouchListener(GotoControls paramGotoControls, byte paramByte) {
		this(paramGotoControls);
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Forwarding keeps the button's normal press and click handling; returning true consumes
		// the event.
		paramView.onTouchEvent(paramMotionEvent);
		this.owner.invalidateActivityView();
		return true;
	}
}
