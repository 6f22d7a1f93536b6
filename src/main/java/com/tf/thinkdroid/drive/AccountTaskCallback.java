/*
 * Drives the progress dialog around an account task. onStart shows dialog 0. onResult closes it
 * and, on success, puts the returned summary on the pref_account_type row, hides that row's button
 * and shows dialog 3.
 */
package com.tf.thinkdroid.drive;

import com.tf.thinkdroid.drive.task.UpgradeListener;

final class AccountTaskCallback implements UpgradeListener {

    final DrivePreferenceActivity activity;

    private AccountTaskCallback(DrivePreferenceActivity driveprefenceactivity) {
        activity = driveprefenceactivity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    AccountTaskCallback(DrivePreferenceActivity driveprefenceactivity, byte byte0) {
        this(driveprefenceactivity);
    }

    @Override
    public final void onResult(boolean success, String summary) {
        // Nothing is done once the activity is finishing, not even on success.
        if (!activity.isFinishing()) {
            activity.dismissDialog(0);
            if (success) {
                AccountPreference accountPreference = (AccountPreference) activity
                        .findPreference("pref_account_type");
                accountPreference.setSummary(summary);
                accountPreference.setWidgetVisible(false);
                activity.showDialog(3);
            }
        }
    }

    @Override
    public final void onStart() {
        activity.showDialog(0);
    }
}
