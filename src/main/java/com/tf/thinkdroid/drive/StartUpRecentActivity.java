/*
 * Middle wizard step: SelectRecentDocFragment lists recent documents and reports them through
 * onItemsLoaded. That callback enables the collection button only for a non-empty list and keeps
 * the list in recentDocs. The collection button runs CollectionNamesTask with this activity and
 * the fragment. Skip opens DriveActivity and finishes the activities registered in ActivityStack.
 * In the shared layout, Next is hidden and the collection button takes its place; that button's
 * enabled state is saved across recreation.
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
import com.tf.thinkdroid.drive.dialog.ProgressDialogFragment;
import com.tf.thinkdroid.drive.util.ActivityStack;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.util.ArrayList;

public class StartUpRecentActivity extends Activity 
implements View.OnClickListener, ItemsLoadedCallback {

	private Button skipButton;
    private Button collectionButton;
    
    private SelectRecentDocFragment recentDocFragment;
    
    /**
     * Last list delivered by onItemsLoaded. It is package-private, like progressDialog and the two
     * methods below, so other classes in this package can reach them.
     */
    ArrayList recentDocs;
    ProgressDialogFragment progressDialog;

    /**
     * Dismisses the dialog only while it is added, then clears the field, so a second call does
     * nothing. A dialog that is set but not added is left in place.
     */
    void dismissProgressDialog() {
    	if (progressDialog != null && progressDialog.isAdded()) {
    		progressDialog.dismiss();
    		progressDialog = null;
    	}
    }

    /**
     * Opens the final step without finishing this one, which stays beneath it.
     */
    void startCollectionWizard() {
    	startActivity(new Intent(this, StartUpCollectionActivity.class));
    }
    
	@Override
	public final void onItemsLoaded(ArrayList docs) {
		// docs must not be null. For example, 0 documents disables the button and 3 documents
		// enables it.
		if (docs.size() > 0) {
			collectionButton.setEnabled(true);
		} else {
			collectionButton.setEnabled(false);
		}
		this.recentDocs = docs;
	}

	@Override
	public void onClick(View v) {
		if (v == skipButton) {
			startActivity(new Intent(this, DriveActivity.class));
			finish();
			ActivityStack.finishAll();
		} else if (v == collectionButton) {
			// This activity fills two of the task's parameters, and the fragment currently showing
			// the selection is passed as the third.
			new CollectionNamesTask(this, this, recentDocFragment).execute();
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

        ((TextView)findViewById(R.id.startup_wizard_desc)).setText(R.string.collection_create_desc);
        
		skipButton = (Button) findViewById(R.id.startup_wizard_skip);
		skipButton.setOnClickListener(this);

		// The shared layout's Next button is not used on this step.
		View nextButton = (Button) findViewById(R.id.startup_wizard_next);
		nextButton.setVisibility(View.GONE);
		
		collectionButton = (Button) findViewById(R.id.startup_wizard_collection);
		collectionButton.setVisibility(View.VISIBLE);
		// The button starts disabled until onItemsLoaded reports at least one document.
		collectionButton.setEnabled(false);
		collectionButton.setOnClickListener(this);

		FragmentManager fm = getFragmentManager();
        Fragment fr = fm.findFragmentById(R.id.startup_wizard_content);

        if (fr == null) {
			recentDocFragment = new SelectRecentDocFragment();
			recentDocFragment.disableMenu(false);
			recentDocFragment.setSelectionListener(this);
	        FragmentTransaction transaction = fm.beginTransaction();
			transaction.replace(R.id.startup_wizard_content, recentDocFragment, SelectRecentDocFragment.TAG);
			transaction.commit();
        } else {
        	recentDocFragment = (SelectRecentDocFragment)fr;
        	recentDocFragment.setSelectionListener(this);
        }
		
		// The saved state overrides the initial disabled state set above.
		if (savedInstanceState != null) {
			collectionButton.setEnabled(savedInstanceState.getBoolean("collectionbtn_enabled"));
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
		savedInstanceState.putBoolean("collectionbtn_enabled", collectionButton.isEnabled());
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
