/*
 * Shows a title-less promotion dialog with close and upgrade image buttons. Upgrade opens a
 * confirmation dialog, and its OK runs UpgradeToProTask with a callback. The promotion dialog
 * closes on either button. A separate notice dialog with one OK button is also defined here.
 */
package com.tf.thinkdroid.drive.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.task.UpgradeToProTask;
import com.tf.thinkdroid.drive.util.DriveUtils;

/**
 * The button fields are assigned in onCreateDialog, and onClick tells the buttons apart by
 * reference, so a click is only matched once the dialog has been built.
 */
public class PromotionDialogFragment extends TFDialogFragment implements View.OnClickListener {

	private ImageButton closeButton;

	private ImageButton upgradeButton;

	@Override
	 public void onClick(View view) {
		if (view == upgradeButton) {
			// Skips creating a second confirmation if one with this tag is already added. The
			// promotion closes either way.
			DialogFragment dlg = (DialogFragment) getFragmentManager().findFragmentByTag("promotion_confirm_dlg");
			if (dlg == null || !dlg.isAdded()) {
				ConfirmUpgradeDialogFragment confirmUpgrade = new ConfirmUpgradeDialogFragment();
				confirmUpgrade.show(getFragmentManager(), "promotion_confirm_dlg");
			}
			dismiss();
		}
		// This is a separate if rather than else-if, but the two buttons are different views, so
		// at most one branch runs per click.
		if (view == closeButton) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity activity = getActivity();
		Dialog ret = new Dialog(activity);
		// Must be requested before setContentView.
		ret.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The layout is inflated with a null parent because the dialog has no view to attach it to
		// yet; setContentView attaches it.
		final View rootView = LayoutInflater.from(activity).inflate(R.layout.promotion, null);
		ret.setContentView(rootView);

		closeButton = (ImageButton) rootView.findViewById(R.id.promotion_close);
		closeButton.setOnClickListener(this);

		upgradeButton = (ImageButton) rootView.findViewById(R.id.promotion_upgrade);
		upgradeButton.setOnClickListener(this);

		return ret;
	}

	/**
	 * Confirmation step. OK starts UpgradeToProTask; Cancel only closes the dialog.
	 */
	public static class ConfirmUpgradeDialogFragment extends DialogFragment {
		/**
		 * The public no-arg constructor and static nesting let the framework recreate this
		 * fragment.
		 */
		public ConfirmUpgradeDialogFragment() {
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The Cancel button has a null listener, so it only closes the dialog and starts
			// nothing.
			return new AlertDialog.Builder(getActivity()).setTitle(R.string.upgrade_account)
					.setMessage(R.string.upgrade_account_desc)
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
									// getActivity() is read when OK is clicked, so the fragment
									// must still be attached at that point.
									final UpgradeToProTask upgradeTask = new UpgradeToProTask(getActivity());
									// The callback receives both this fragment and the activity,
									// the same activity the task was built with.
									upgradeTask.setListener(new UpgradeTaskCallback(ConfirmUpgradeDialogFragment.this, getActivity()));
									// Runs the task with a single null Void argument.
									DriveUtils.executeTask(upgradeTask, new Void[] { null });
								}
							}).create();
		}
	}

	/**
	 * Notice with a single OK button and no action attached.
	 */
	public static class UpgradeAccountFininshDialogFragment extends DialogFragment {
		/**
		 * Like the confirmation fragment, it needs a public no-arg constructor so the framework
		 * can recreate it.
		 */
		public UpgradeAccountFininshDialogFragment() {
		}
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog dialog = new AlertDialog.Builder(getActivity())
												.setTitle(R.string.upgrade_account_finish)
					.setMessage(R.string.upgrade_account_finish_desc)
					.setPositiveButton(R.string.ok, null)
					.create();
			return dialog;
		}
	}
}
