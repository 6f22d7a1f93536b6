/*
 * State controller that is enabled only while the viewer reports an active page. A null activity
 * leaves it disabled.
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

public final class ActivePageController extends StateController {

	public ActivePageController(CalcViewerActivity activity) {
		super(activity);
	}

	@Override
	protected final boolean computeEnabled() {
		boolean enabled = false;
		if (activity != null) {
			enabled = activity.isPageActive();
	    }
		return enabled;
	}

}
