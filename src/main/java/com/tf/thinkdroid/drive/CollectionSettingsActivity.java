/*
 * Hosts one CollectionSettingsFragment in the content area. The action bar's home button closes
 * the screen, and start and stop are reported to ActivityTracker.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;

public class CollectionSettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so its setup is in place before the base activity
		// initialises.
		DriveUtils.setupActivity(this);
		super.onCreate(savedInstanceState);
		FragmentManager fm = getFragmentManager();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// After recreation, the fragment manager already holds the restored fragment, so a new one
		// is added only on first creation; otherwise two would be stacked.
		if (fm.findFragmentById(android.R.id.content) == null) {
			CollectionSettingsFragment list = new CollectionSettingsFragment();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(android.R.id.content, list);
			ft.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation only finishes this activity and returns to whatever started it.
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPostCreate(android.os.Bundle)
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs in onPostCreate, once the content view exists.
		findViewById(android.R.id.content).setBackgroundResource(android.R.color.white);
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
