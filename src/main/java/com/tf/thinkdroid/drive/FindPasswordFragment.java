/*
 * Collects an email address and starts a SendPasswordMailTask with it. onCreate fetches the
 * InputMethodManager before onCreateView sets inputText, so onActivityCreated, which runs after
 * both, can focus the field and open the keyboard. The button handler rejects an empty address
 * with a toast and otherwise starts a new task, unless one is still running, then hides the
 * keyboard. showProgressDialog and onTaskFinished manage one progress dialog under the tag
 * "progress_dlg". onTaskFinished also clears task so that a later click can start another request.
 */
package com.tf.thinkdroid.drive;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.dialog.ProgressDialogFragment;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.ProgressDialogs;
import com.tf.thinkdroid.drive.util.ToastUtil;

public class FindPasswordFragment extends Fragment {

	public static final String tag = FindPasswordFragment.class.getSimpleName();

	/**
	 * Holds the last started request; null before the first click and again after onTaskFinished.
	 */
	SendPasswordMailTask task;

	private InputMethodManager inputMethodManager;

	private TextView inputText;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		inputText.requestFocus();

		inputMethodManager.showSoftInput(inputText, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		ActionBar actionBar = getActivity().getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.forgot_password);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.find_password, null);
		inputText = (TextView) view.findViewById(R.id.find_password_text);
		inputText.setFocusable(true);
		inputText.setFocusableInTouchMode(true);
		view.findViewById(R.id.find_password_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				// Reads the same view that inputText refers to, cast to EditText to get its
				// editable text.
				EditText editText = (EditText) view.findViewById(R.id.find_password_text);
				String email = editText.getText().toString();

				Context context = getActivity();

				// TextUtils.isEmpty covers both null and a zero-length string; whitespace-only
				// input still passes.
				if (TextUtils.isEmpty(email)) {
					ToastUtil.showToast(context, context.getString(R.string.msg_enter_username));

				} else {
					// A repeated tap while a request runs does nothing; a PENDING or FINISHED task
					// is replaced by a new one.
					if (task == null || task.getStatus() != AsyncTask.Status.RUNNING) {
						task = new SendPasswordMailTask(FindPasswordFragment.this, getActivity());
						DriveUtils.executeTask(task, new String[] { email });

						hideKeyboard();
					}
				}
			}
		});
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Hides the keyboard when the view goes away, so it does not stay open over the next
		// screen.
		hideKeyboard();
	}

	@Override
	public void onStart() {
		super.onStart();
		Context context = getActivity();

		AnalyticsTracker.trackView("Login - Find password");
	}

	final void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
	}

	// Shows the progress dialog unless it is already showing
	void showProgressDialog() {
		// getFragmentManager is used only while the fragment is attached; after detach both
		// methods do nothing to the dialog.
		if (isAdded()) {
			ProgressDialogFragment dialog = (ProgressDialogFragment) getFragmentManager().findFragmentByTag("progress_dlg");
			// Finding an existing dialog by tag keeps repeated calls from stacking a second
			// dialog.
			if (dialog == null) {
				ProgressDialogs.createProgressDialogFragment().show(getFragmentManager(), "progress_dlg");
			}
		}
	}

	// Clears the running task and dismisses the progress dialog
	void onTaskFinished() {
		task = null;
		if (isAdded()) {
			ProgressDialogFragment dialog = (ProgressDialogFragment) getFragmentManager().findFragmentByTag("progress_dlg");
			// isAdded on the dialog avoids dismissing one that is not currently attached.
			if (dialog != null && dialog.isAdded()) {
				dialog.dismiss();
			}
		}
	}
}
