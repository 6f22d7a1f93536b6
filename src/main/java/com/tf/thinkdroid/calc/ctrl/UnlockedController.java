/*
 * State controller that is enabled whenever the viewer activity is not locked.
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

public final class UnlockedController extends StateController {

	public UnlockedController(CalcViewerActivity activity) {
		super(activity);
	}

	@Override
	protected final boolean computeEnabled() {
		return !activity.isLocked();
	}

}
