/*
 * Hands back whatever content view the viewer activity currently reports as visible, asking the
 * activity again on each getView call.
 */
package com.tf.thinkdroid.calc.view.tab;

import android.view.View;

import com.tf.thinkdroid.calc.CalcViewerActivity;

public final class ActivityTabViewProvider implements TabViewProvider {
	
	protected CalcViewerActivity activity;
	
	public ActivityTabViewProvider(CalcViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView() {
		return activity.getVisibleContentView();
	}
}
