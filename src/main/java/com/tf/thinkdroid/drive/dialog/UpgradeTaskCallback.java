/*
 * Drives the upgrade progress UI from upgrade task events. onStart shows a progress dialog
 * fragment under a fixed tag; onResult dismisses it and, on success, shows the upgrade-finished
 * dialog. Both callbacks do nothing once the activity is finishing. Each looks up its fragment by
 * tag first, so a dialog that is already added is not shown twice.
 */
package com.tf.thinkdroid.drive.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;

import com.tf.thinkdroid.drive.task.UpgradeListener;
import com.tf.thinkdroid.drive.util.ProgressDialogs;

/**
 * Listener for Upgrade Task.
 */
final class UpgradeTaskCallback implements UpgradeListener {

  /**
   * Shared by both callbacks: onResult can find the progress dialog only because onStart showed it
   * under this same tag.
   */
  private static final String PROGRESS_DIALOG_KEY = "progress_dlg";
  private static final String FINISH_UPGRADE_DIALOG_KEY = "UpgradeAccountFininshDialogFragment";

  // /////////////////////////////////////////////
  // Fields.
  // /////////////////////////////////////////////

  final PromotionDialogFragment.ConfirmUpgradeDialogFragment fragment;

  private Activity activity;

  // /////////////////////////////////////////////
  // Constructor.
  // /////////////////////////////////////////////

  /**
   * Constructor.
   * 
   * @param fragment
   *          fragment that created this listener.
   * @param activity
   *          origin activity.
   */
  UpgradeTaskCallback(PromotionDialogFragment.ConfirmUpgradeDialogFragment fragment,
      Activity activity) {
    this.fragment = fragment;
    this.activity = activity;
  }

  // /////////////////////////////////////////////
  // Override Methods.
  // /////////////////////////////////////////////

  @Override
  public void onStart() {
    if (activity.isFinishing()) {
      return;
    }

    FragmentManager fm = activity.getFragmentManager();
    DialogFragment existFrag = (DialogFragment) fm.findFragmentByTag(PROGRESS_DIALOG_KEY);

    // A fragment found by tag but not added is replaced by a new one, shown under the same tag.
    if ((existFrag == null) || !existFrag.isAdded()) {
      // show progress dialog.
      existFrag = ProgressDialogs.createProgressDialogFragment();
      existFrag.show(fm, PROGRESS_DIALOG_KEY);
    }
  }

  @Override
  public void onResult(boolean isSuccess, String email) {
    if (activity.isFinishing()) {
      return;
    }

    // Any result dismisses the progress dialog; only a successful one shows the finish dialog.
    // dismiss progress dialog.
    FragmentManager fm = activity.getFragmentManager();
    DialogFragment progressFrag = (DialogFragment) fm.findFragmentByTag(PROGRESS_DIALOG_KEY);
    if ((progressFrag != null) && progressFrag.isAdded()) {
      progressFrag.dismiss();
    }

    if (isSuccess) {
      // show finish dialog.
      DialogFragment existFrag = (DialogFragment) fm.findFragmentByTag(FINISH_UPGRADE_DIALOG_KEY);
      if ((existFrag == null) || !existFrag.isAdded()) {
        // The same by-tag check as in onStart keeps repeated success results from stacking finish
        // dialogs.
        DialogFragment finishFrag = new PromotionDialogFragment.UpgradeAccountFininshDialogFragment();
        finishFrag.show(fm, FINISH_UPGRADE_DIALOG_KEY);
      }
    }
  }

}
