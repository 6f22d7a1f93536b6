package com.tf.thinkdroid.drive.dialog;

import android.app.DialogFragment;

/**
 * Base of the drive's dialogs. Most of them retain their instance; their dialog must not be
 * dismissed when only the view is destroyed by a configuration change.
 */
public class TFDialogFragment extends DialogFragment {
	@Override
	public void onDestroyView() {
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}
}
