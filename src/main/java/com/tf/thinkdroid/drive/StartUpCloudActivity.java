/*
 * One wizard step: it hosts CloudSettingsFragment in the shared startup_wizard layout, with Skip
 * and Next buttons. The fragment calls back through onClose, which enables Next only while
 * StorageRegistry holds more than one storage. Next opens StartUpRecentActivity. Skip opens
 * DriveActivity and finishes the activities registered in ActivityStack. The activity joins
 * ActivityStack in onCreate, leaves it in onDestroy, and keeps Next's enabled state across
 * recreation.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.util.ActivityStack;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;

public class StartUpCloudActivity extends Activity 
implements View.OnClickListener, OnCloseListener {

	private Button skipButton;
	private Button nextButton;

	@Override
	public final void onClose() {
		// More than one entry is required; for example, 2 registered storages enable Next and 1
		// disables it.
		if (StorageRegistry.getInstance().getAll().size() > 1) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == skipButton) {
			startActivity(new Intent(this, DriveActivity.class));
			finish();
			// Also ends the other activities registered through ActivityStack.addActivity, such as
			// earlier wizard steps, after this one is finished.
			ActivityStack.finishAll();
		} else if (v == nextButton) {
			Intent recentIntent = new Intent(this, StartUpRecentActivity.class);
			// This step stays open beneath the next one, so Back returns here.
			startActivity(recentIntent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DriveUtils.setupActivity(this);
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		
		setContentView(R.layout.startup_wizard);
		
		findViewById(R.id.startup_wizard_skipnext_container).setVisibility(View.VISIBLE);
		findViewById(R.id.startup_wizard_complate_container).setVisibility(View.GONE);

        ((TextView)findViewById(R.id.startup_wizard_desc)).setText(R.string.service_add_desc);
		
		skipButton = (Button) findViewById(R.id.startup_wizard_skip);
		skipButton.setOnClickListener(this);

		nextButton = (Button) findViewById(R.id.startup_wizard_next);
		nextButton.setOnClickListener(this);

		FragmentManager fm = getFragmentManager();
        Fragment fr = fm.findFragmentById(R.id.startup_wizard_content);
		
        // Only on first creation is a new fragment added. After recreation the FragmentManager
        // restores the existing one, which still needs the new activity instance set as its
        // listener.
        if (fr == null) {
	    	CloudSettingsFragment cloudFragment = new CloudSettingsFragment();
	    	cloudFragment.setListener(this);
	
	        FragmentTransaction transaction = fm.beginTransaction();
	        transaction.replace(R.id.startup_wizard_content, cloudFragment, CloudSettingsFragment.TAG);
	        transaction.commit();
        } else {
        	((CloudSettingsFragment)fr).setListener(this);
        }
        

		// Restores Next's saved state; otherwise it keeps the layout default until onClose runs.
		if (savedInstanceState != null) {
			nextButton.setEnabled(savedInstanceState.getBoolean("nextbtn_enabled"));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putBoolean("nextbtn_enabled", nextButton.isEnabled());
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
