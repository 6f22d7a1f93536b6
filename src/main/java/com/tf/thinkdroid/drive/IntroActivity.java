/*
 * Entry screen that hosts IntroFragment in the content container. On non-tablet resources it locks
 * the screen to portrait. When the start intent carries "alertLogin", it shows a dialog whose one
 * button dismisses the dialog and whose other button finishes the activity. It also checks whether
 * another package is installed and, when it is not, shows the migration dialog from
 * DriveAppHelper. onStart and onStop report to ActivityTracker, and onStart also logs an analytics
 * view.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;

public class IntroActivity extends Activity {
	AlertDialog dialog;
	/**
	 * Set true only for non-tablet resources; it also makes the migration dialog show again on
	 * recreation.
	 */
	private Boolean portraitOnly = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DriveUtils.setupActivity(this);
		super.onCreate(savedInstanceState);
		
		if (!getResources().getBoolean(R.bool.isTablet)) {
			this.portraitOnly = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		FragmentManager fragmentManager = getFragmentManager();

		// After recreation the FragmentManager restores the earlier fragment, so this check keeps
		// a second copy from being added.
		if (fragmentManager.findFragmentById(android.R.id.content) == null) {
			IntroFragment introFragment = new IntroFragment();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(android.R.id.content, introFragment, IntroFragment.tag);
			transaction.commit();
		}
		
		Intent intent = getIntent();
		boolean alertLogin = intent.getBooleanExtra("alertLogin", false);

		if (alertLogin) {
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.start_app)
			.setMessage(R.string.start_app_desc)
			.setNegativeButton(R.string.login, new DialogInterface.OnClickListener() {
				public final void onClick(DialogInterface dialog, int which) {
					IntroActivity.this.dialog.dismiss();
				}
			})
			.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public final void onClick(DialogInterface dialog, int id) {
					finish();
				}
			})
			.create();
			dialog.show();
		}

		/* Migrate to another app */
		PackageManager pManager = this.getPackageManager();
		String PACKAGE_NAME = "com.netffice.drive";
		
		if( ! DriveAppHelper.isPackageInstalled(pManager, PACKAGE_NAME) ) {
			// A null savedInstanceState means first creation; portrait-only devices show the
			// dialog on every creation.
			if(savedInstanceState == null || this.portraitOnly) {
				DriveAppHelper.showMigrateDialog(this);
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		ActivityTracker.activityStarted(this);
		AnalyticsTracker.trackView("Intro");
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityTracker.activityStopped(this);
	}
}
