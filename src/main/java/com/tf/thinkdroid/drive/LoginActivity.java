/*
 * Hosts either the sign-up or the sign-in screen in the content area, chosen by the "content"
 * extra, and starts a waiting activity once back navigation finishes this one. The up button is
 * routed through onBackPressed so both exits behave alike, and onStart and onStop report
 * visibility to ActivityTracker.
 */
package com.tf.thinkdroid.drive;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.ActivityTracker;

public class LoginActivity extends Activity
{
	@Override
	public void onBackPressed() {
		// super runs first so any back-stack pop happens before the check; the fragment found is
		// the one now showing, and a SignInFragment refreshes its title.
		super.onBackPressed();
		Fragment fragment = getFragmentManager().findFragmentById(android.R.id.content);
		if(fragment != null) {
			if(fragment instanceof SignInFragment) {
				((SignInFragment)fragment).updateTitle();
			}
		}
		// return to the activity that requested the login
		if(isFinishing()) {
			// isFinishing is true when back closed the activity rather than popping a fragment;
			// the Intent stored under EXTRA_INTENT is then started if present.
			Intent i = (Intent)getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
			if(i != null) {
				startActivity(i);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// DriveUtils.setupActivity is called before super.onCreate, ahead of any fragment
		// restoration.
		DriveUtils.setupActivity(this);
		super.onCreate(savedInstanceState);
		// Phones are locked to portrait; tablets keep free rotation.
		if(!getResources().getBoolean(R.bool.isTablet)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		ActionBar actionBar = getActionBar();
		if(actionBar != null) {
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		boolean activation = getIntent().getBooleanExtra("activation", false);
		FragmentManager fragmentManager = getFragmentManager();
		Fragment fragment = fragmentManager.findFragmentById(android.R.id.content);
		// A fragment that is already present was restored after recreation, so a new one is added
		// only on first creation: content 0 gives sign-up, and 1 gives sign-in with the activation
		// flag in its arguments.
		if(fragment == null) {
			int content = getIntent().getIntExtra("content", 0);
			if(content == 0) {
				fragment = new SignUpFragment();
			} else if(content == 1) {
				fragment = new SignInFragment();
				Bundle args = new Bundle();
				args.putBoolean("activation", activation);
				fragment.setArguments(args);
			}
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(android.R.id.content, fragment);
			transaction.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// Up is treated as back, so it also starts the waiting intent when it finishes the
		// activity.
		if(item.getItemId() == android.R.id.home) {
			onBackPressed();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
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
