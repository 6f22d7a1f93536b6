/*
 * Builds the screen in two stages: the static settings are inflated from XML into a named
 * shared-preferences file, then, only when StorageManager reports a storage, three account
 * preferences are appended in code. The storage-use preference is handed to a background
 * StorageInfoTask, while log out and upgrade go through managed dialogs, numbered as in the class
 * comment and built lazily in onCreateDialog. Start and stop are reported to ActivityTracker so it
 * can follow which drive screens are visible.
 */
package com.tf.thinkdroid.drive;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.task.UpgradeToProTask;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;

/**
 * The drive's settings (R.xml.preferences_drive: back key, confirm deletion, hidden files, local
 * start folder) and, when signed in, the account: its type with an upgrade button, the storage
 * and bandwidth use read from the server, and log out. Dialogs: 0 progress, 1 log out
 * confirmation, 2 upgrade confirmation, 3 upgrade finished.
 */
public class DrivePreferenceActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DriveUtils.setupActivity(this);
		super.onCreate(savedInstanceState);
		// the settings live where DriveSettings reads them
		getPreferenceManager().setSharedPreferencesName("OneDrivePrefs");
		// Must come after setSharedPreferencesName, so the inflated preferences read and write
		// that file rather than the default one.
		addPreferencesFromResource(R.xml.preferences_drive);
		// A null storage means no account, and then none of the account preferences below are
		// added.
		ContentRequest account = StorageManager.getInstance(this).getStorage();
		if (account != null) {
			// The account's query becomes the title and its mimeType the summary; the widget is
			// hidden only for "PRO", and a null mimeType leaves it visible because equals is
			// called on the literal.
			AccountPreference accountPref = new AccountPreference(this, this);
			accountPref.setKey("pref_account_type");
			accountPref.setTitle(account.query);
			accountPref.setSummary(account.mimeType);
			accountPref.setWidgetVisible(!"PRO".equals(account.mimeType));
			getPreferenceScreen().addPreference(accountPref);

			// Added with only a title; StorageInfoTask gets the preference itself so it can update
			// it once the task has run.
			Preference storageInfo = new Preference(this);
			storageInfo.setKey("pref_cloud_storage_info");
			storageInfo.setTitle(R.string.pref_cloud_storage_info);
			getPreferenceScreen().addPreference(storageInfo);
			DriveUtils.executeTask(new StorageInfoTask(this, this, storageInfo));

			Preference logout = new Preference(this);
			logout.setKey("pref_logout");
			logout.setTitle(R.string.logout);
			// The click only opens dialog 1; logging out waits for OK in LogoutListener, and
			// returning true marks the click handled.
			logout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					showDialog(1);
					return true;
				}
			});
			getPreferenceScreen().addPreference(logout);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			ProgressDialog progress = new ProgressDialog(this);
			progress.setMessage(getString(R.string.msg_processing));
			progress.setIndeterminate(true);
			// Not cancelable, so back cannot close it; only code can dismiss it.
			progress.setCancelable(false);
			return progress;
		case 1:
			return new AlertDialog.Builder(this).setTitle(R.string.logout).setMessage(R.string.msg_logout_confirm)
					.setPositiveButton(R.string.ok, new LogoutListener(this, this))
					.setNegativeButton(R.string.cancel, null).create();
		case 2:
			return new AlertDialog.Builder(this).setTitle(R.string.upgrade_account).setMessage(R.string.upgrade_account_desc)
					.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(android.content.DialogInterface dialog, int which) {
							// OK starts the upgrade in the background; its AccountTaskCallback is
							// tagged with (byte) 0.
							UpgradeToProTask task = new UpgradeToProTask(DrivePreferenceActivity.this);
							task.setListener(new AccountTaskCallback(DrivePreferenceActivity.this, (byte) 0));
							DriveUtils.executeTask(task);
						}
					}).setNegativeButton(R.string.cancel, null).create();
		case 3:
			return new AlertDialog.Builder(this).setTitle(R.string.upgrade_account_finish)
					.setMessage(R.string.upgrade_account_finish_desc).setPositiveButton(R.string.ok, null).create();
		default:
			// Unknown ids fall through to the superclass.
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityTracker.activityStarted(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityTracker.activityStopped(this);
	}
}
