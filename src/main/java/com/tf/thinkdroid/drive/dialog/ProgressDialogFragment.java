/*
 * Shows a ProgressDialog configured from arguments: an optional title resource, a message that
 * defaults to msg_processing, and either an indeterminate spinner or a horizontal bar with a max.
 * Progress given to setProgress is remembered, so a dialog rebuilt for the retained fragment
 * starts at the last value. Cancellation is forwarded to an optional listener.
 */
package com.tf.thinkdroid.drive.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tf.thinkdroid.amlite.R;

public class ProgressDialogFragment extends TFDialogFragment {

	public static final String TAG = ProgressDialogFragment.class.getSimpleName();

	private String message;

	private DialogInterface.OnCancelListener cancelListener;
	private boolean indeterminate = true;
	private boolean displayProgressNumber;
	/**
	 * -1 marks a value not yet set; only set values replace the defaults in onCreateDialog.
	 */
	private int progress = -1;
	private int max = -1;
	private int titleResId = -1;

	public final void setProgress(int progress) {
		ProgressDialog dialog = (ProgressDialog) getDialog();
		if (dialog != null) {
			// Stored only while a dialog exists, so calls made before it is created are dropped.
			this.progress = progress;
			dialog.setProgress(progress);
		}
	}

	public final void setCancelListener(DialogInterface.OnCancelListener listener) {
		this.cancelListener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		final Bundle args = getArguments();
		if (args != null) {
			titleResId = args.getInt("titleResId", -1);
			message = args.getString("message");
			// Read under the key spelled exactly as here; if the key is missing the dialog is
			// indeterminate.
			indeterminate = args.getBoolean("indeteminate", true);
			displayProgressNumber = args.getBoolean("displayProgressNumber", true);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final ProgressDialog ret = new ProgressDialog(getActivity());
		ret.setCanceledOnTouchOutside(false);
		ret.setIndeterminate(indeterminate);

		if (titleResId != -1)
			ret.setTitle(titleResId);
		if (!indeterminate) {
			final Bundle args = getArguments();
			if (args != null) {
				final int max = args.getInt("max");
				ret.setMax(max);
			}
			ret.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Resets the bar to 0, and then a remembered progress value replaces it.
			ret.setProgress(0);
			if (!displayProgressNumber)
				ret.setProgressNumberFormat(null);

			if (progress != -1)
				ret.setProgress(progress);
			if (this.max != -1)
				ret.setMax(this.max);
		}
		if (message != null)
			ret.setMessage(message);
		else
			ret.setMessage(getActivity().getString(R.string.msg_processing));

		return ret;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
}
