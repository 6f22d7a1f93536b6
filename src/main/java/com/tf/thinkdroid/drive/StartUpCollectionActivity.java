/*
 * Final wizard step: it shows the collection settings list in the shared startup_wizard layout,
 * with only the complete button visible. Pressing that button, or Back, opens DriveActivity and
 * finishes the activities registered in ActivityStack. This activity joins ActivityStack in
 * onCreate and leaves it in onDestroy.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.util.ActivityStack;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;

public class StartUpCollectionActivity extends Activity implements View.OnClickListener {
	
	private Button completeButton;
		
	private void launchDrive(CollectionRecord collection) {
		startActivity(new Intent(this, DriveActivity.class));
		// DriveActivity is started before the registered wizard activities are finished, so the
		// main screen is what remains.
		ActivityStack.finishAll();
	}
	
	@Override
	public void onBackPressed() {
		// By default super.onBackPressed() finishes this step. DriveActivity is then launched so
		// that Back leaves the wizard into the main screen rather than returning to the previous
		// step.
		super.onBackPressed();
		launchDrive(null);
	}
	
	@Override
	public void onClick(View v) {
		launchDrive(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DriveUtils.setupActivity(this);
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		
		setContentView(R.layout.startup_wizard);
		
		findViewById(R.id.startup_wizard_skipnext_container).setVisibility(View.GONE);
		findViewById(R.id.startup_wizard_complate_container).setVisibility(View.VISIBLE);

        // The description is a format string that takes the app name as its argument.
        String descStr = getString(R.string.collection_manage_desc, getString(R.string.app_name));
        ((TextView)findViewById(R.id.startup_wizard_desc)).setText(descStr);
		
        completeButton = (Button) findViewById(R.id.startup_wizard_complate);
        completeButton.setOnClickListener(this);
        
        
        FragmentManager fm = getFragmentManager();
        // Adds the fragment only on first creation; after recreation the restored fragment is
        // kept, because a replace would discard its state.
        if (fm.findFragmentById(R.id.startup_wizard_content) == null) {
	        CollectionSettingsFragment collectionFragment = new WizardCollectionFragment();
	    	
	        FragmentTransaction transaction = fm.beginTransaction();
	        transaction.replace(R.id.startup_wizard_content, collectionFragment);
	        transaction.commit();
        }
	}

	/**
	 * This subclass turns off the fragment's options menu, so this wizard step shows no menu
	 * items. It is a named public static class, as the FragmentManager creates fragments again by
	 * their class.
	 */
	public static class WizardCollectionFragment extends CollectionSettingsFragment {
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Runs after super.onActivityCreated, so the menu stays off whatever the base class
			// did before.
			setHasOptionsMenu(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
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
