/*
 * Shows one message dialog with an optional title, icon, message and up to two buttons, built from
 * string arguments. showMessage finds an existing fragment by its tag and, if one is there, only
 * replaces its listener, so a second call while a message is shown keeps the first call's texts.
 * Button clicks and cancelling both reach the listener, with cancelling reported as the negative
 * button. The fragment is retained, so the listener field survives recreation.
 */
package com.tf.thinkdroid.drive.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

public class MessageDialogFragment extends TFDialogFragment {

	/**
	 * Shows the message dialog, reusing an already shown instance if there is one.
	 */
	public final static void showMessage(Activity activity, String title, String message, String positiveButton,
			String negativeButton, int iconAttr, DialogInterface.OnClickListener listener) {
		final FragmentManager fm = activity.getFragmentManager();
		MessageDialogFragment dlg = (MessageDialogFragment) fm.findFragmentByTag("MessageDialogFragment");
		if (dlg == null) {
			final Bundle args = new Bundle();
			args.putString("title", title);
			args.putString("message", message);
			args.putString("positive", positiveButton);
			args.putString("negative", negativeButton);
			args.putInt("iconAttr", iconAttr);
			dlg = new MessageDialogFragment();
			dlg.setArguments(args);
			dlg.show(fm, "MessageDialogFragment");
		}
		// Applied on both paths, so a reused dialog calls back the newest caller.
		dlg.setListener(listener);
	}

	public final static void showMessage(Activity activity, String title, String message, String positiveButton,
			String negativeButton, DialogInterface.OnClickListener listener) {
		// -1 means no icon attribute, which onCreateDialog checks for.
		showMessage(activity, title, message, positiveButton, negativeButton, -1, listener);
	}

	public final void setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (listener != null) {
			// Back or other cancellation is reported as a negative click, so callers can treat it
			// like the negative answer.
			listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	DialogInterface.OnClickListener listener;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		if (args == null) {
			// Without arguments no dialog is built.
			return null;
		}

		final String title = args.getString("title");
		final String message = args.getString("message");
		final String positive = args.getString("positive");
		final String negative = args.getString("negative");

		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (title != null) {
			builder.setTitle(title);
			// The icon is only applied inside the title branch, so a dialog without a title gets
			// no icon even when iconAttr is set.
			int iconAttr = args.getInt("iconAttr");
			if (iconAttr != -1) {
				builder.setIconAttribute(iconAttr);
			}
		}

		if (message != null)
			builder.setMessage(message);
		// A null label leaves that button out; passing only a positive label gives a one-button
		// dialog.
		if (positive != null) {
			builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
				 @Override
				public final void onClick(DialogInterface dialog, int which) {
					if (listener != null) {
						listener.onClick(dialog, which);
					}
					// Dismisses after the listener has run, whatever the listener did.
					dismiss();
				}
			});
		}
		if (negative != null) {
			builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
				 @Override
				public final void onClick(DialogInterface dialog, int which) {
					if (listener != null) {
						listener.onClick(dialog, which);
					}
					dismiss();
				}
			});
		}
		final AlertDialog dialog = builder.create();
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
}
