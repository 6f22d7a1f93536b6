package com.tf.thinkdroid.show.common.view.flow;

import android.content.Intent;

import com.tf.thinkdroid.show.ShowActivity;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ShowSession {

	public boolean ready;
	/** the activity whose intent is read */
	public ShowActivity activity;
	/** whether the document may be edited */
	public boolean editable;
	/** initial editability */
	public boolean editableDefault;
	/** The flow view and its touch handling are offered on this screen. */
	public boolean supported;

	/** reads the initial editability from the activity's intent */
	public ShowSession(ShowActivity activity) {

		this.activity = activity;
		// ready is always true, so the intent is always read.
		ready = true;
		supported = true;
		if (ready) {
			// sniff intent
			Intent intent = activity.getIntent();
			boolean isNewFile = intent.getBooleanExtra("newfile", false);
			boolean isTemplate = intent.getBooleanExtra("templatefile", false);

			// New files and templates start not editable.
			editable = !(isNewFile || isTemplate);
			editableDefault = editable;

			// editing also depends on the activity
			if (!activity.isPortrait()) {
				editable = false;
			}
		}
	}
}
