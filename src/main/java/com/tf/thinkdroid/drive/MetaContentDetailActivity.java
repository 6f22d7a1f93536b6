/*
 * Shows one IMetaContent item, passed as the "content" extra, in a MetaContentDetailFragment and
 * offers add-to-collection, share-link and send actions on it. The intent's content, menuRes and
 * favorite extras are copied into the fragment's arguments, and the action bar title is the
 * content's name. The activity is registered with ActivityStack from onCreate until onDestroy and
 * reports onStart and onStop to ActivityTracker.
 */
package com.tf.thinkdroid.drive;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.task.ShareUrlTask;
import com.tf.thinkdroid.drive.util.ActivityStack;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.ActivityTracker;

import java.util.concurrent.ThreadPoolExecutor;

public class MetaContentDetailActivity extends Activity {
	MetaContentDetailFragment detailFragment;
	IMetaContent content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DriveUtils.setupActivity(this);
		super.onCreate(savedInstanceState);
		// Added here and removed in onDestroy, so ActivityStack holds this activity only while it
		// exists.
		ActivityStack.addActivity(this);
		Intent intent = getIntent();
		content = (IMetaContent)intent.getParcelableExtra("content");
		// menuRes is 0 when the caller sends none.
		int menuRes = intent.getIntExtra("menuRes", 0);

		boolean favorite = intent.getBooleanExtra("favorite", false);
		Bundle arg = new Bundle();
		arg.putParcelable("content", content);
		arg.putInt("menuRes", menuRes);
		arg.putBoolean("favorite", favorite);

		FragmentManager fragmentManager = getFragmentManager();
		ActionBar actionBar = getActionBar();
		Fragment fragment = fragmentManager.findFragmentById(android.R.id.content);
		// The fragment is created only when none is attached; after recreation the restored
		// fragment keeps its arguments and detailFragment stays unset.
		if(fragment == null) {
			fragment = new MetaContentDetailFragment();
			fragment.setArguments(arg);
			detailFragment = (MetaContentDetailFragment)fragment;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(android.R.id.content, fragment);
			transaction.commit();
		}
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The intent must carry content, because its name becomes the title.
		actionBar.setTitle(content.getName());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_recent_item, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == android.R.id.home) {
			finish();
		} else if(id == R.id.menu_add_to_collection) {
			// Collection and send both wrap the single item in an array under content_array, with
			// request codes 9 and 11.
			IMetaContent[] array = new IMetaContent[]{content};
			Intent intent = new Intent(this, InternalRemarkCollectionActivity.class);
			intent.putExtra("content_array", array);
			startActivityForResult(intent, 9);
		} else if(id == R.id.menu_share_link) {
			// The share task is given a ShareController that holds the fragment and the task
			// itself, then runs on the item through DriveUtils.executeTask.
			ShareUrlTask shareLinkTask = new ShareUrlTask(this);
			shareLinkTask.setListener(new ShareController(this, detailFragment, shareLinkTask));
			ThreadPoolExecutor executor = DriveConfig.threadPool;
			DriveUtils.executeTask(shareLinkTask, new IMetaContent[]{content});
		} else if(id == R.id.menu_send) {
			IMetaContent[] array = new IMetaContent[]{content};
			Intent intent = new Intent(this, FileSendActivityChooser.class);
			intent.putExtra("content_array", array);
			startActivityForResult(intent, 11);
		}
		// Every branch falls through to the base result, including home after finish.
		return super.onOptionsItemSelected(item);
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
