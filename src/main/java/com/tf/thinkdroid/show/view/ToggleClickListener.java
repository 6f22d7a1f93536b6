/*
 * On each click, copies the toggle button's checked state into the activity's previewEnabled flag
 * and asks the activity to update the preview's visibility.
 */
package com.tf.thinkdroid.show.view;

import android.view.View;
import android.widget.ToggleButton;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.show.ShowViewerActivity;

public final class ToggleClickListener implements View.OnClickListener {
	final ShowViewerActivity activity;
	final ToggleButton toggleButton;

	public ToggleClickListener(ShowViewerActivity activity, ToggleButton toggleButton) {
		this.activity = activity;
		this.toggleButton = toggleButton;
	}

	@Override
	public final void onClick(final View view_) {
		// Does nothing unless the layout contains the rightView view, so in layouts without it the
		// flag stays unchanged.
		if(activity.findViewById(R.id.rightView) != null) {
			if (toggleButton.isChecked()) {
				activity.previewEnabled = true;
			} else {
				activity.previewEnabled = false;
			}
			activity.updatePreviewVisibility();
		}
	}
}
