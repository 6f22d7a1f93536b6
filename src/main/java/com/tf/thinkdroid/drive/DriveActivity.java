package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.service.DriveSyncService;
import com.tf.thinkdroid.drive.util.ActivityStack;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveSettings;
import com.tf.thinkdroid.drive.util.DriveUtils;

/**
 * The drive's main screen: the side menu (layout_menu) switches the content pane (layout_content)
 * between recent, favorite, view-later, collection, cloud and local documents. While the menu is
 * open the screen reports itself selected, and the content lists hide their own menu items.
 * Signed in it opens on the recent documents, offline on the local ones.
 */
public class DriveActivity extends Activity implements Selectable {
	private View menuPane;
	private MediaMountReceiver mountReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DriveUtils.setupActivity(this);
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		setContentView(R.layout.main);
		menuPane = findViewById(R.id.layout_menu);
		if (getActionBar() != null) {
			// the home button opens and closes the side menu; shown, as the menu starts closed
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		FragmentManager fm = getFragmentManager();
		if (savedInstanceState == null) {
			Fragment content;
			String tag;
			if (StorageManager.getInstance(this).hasStorage()) {
				content = new RecentDocListFragment();
				tag = RecentDocListFragment.TAG;
			} else {
				content = new LocalDocListFragment();
				tag = LocalDocListFragment.TAG;
			}
			fm.beginTransaction().replace(R.id.layout_menu, new SideMenuFragment())
					.replace(R.id.layout_content, content, tag).commit();
			menuPane.setVisibility(View.GONE);
		}
		mountReceiver = new MediaMountReceiver(fm);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addDataScheme("file");
		registerReceiver(mountReceiver, filter);
		DriveSyncService.startIfEnabled(this);
	}

	/** The side menu calls this once a page is chosen from it: the menu closes over the page. */
	public void openMenu() {
		showMenu(false);
	}

	private void showMenu(boolean show) {
		menuPane.setVisibility(show ? View.VISIBLE : View.GONE);
		invalidateOptionsMenu();
	}

	@Override
	public boolean isSelected() {
		return menuPane != null && menuPane.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_default, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			showMenu(!isSelected());
			return true;
		}
		if (item.getItemId() == R.id.menu_preference) {
			startActivity(new Intent(this, DrivePreferenceActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Back closes the open menu; otherwise "toparent" leaves a sub-folder first, "quit" leaves. */
	@Override
	public void onBackPressed() {
		if (isSelected()) {
			showMenu(false);
			return;
		}
		Fragment content = getFragmentManager().findFragmentById(R.id.layout_content);
		if ("toparent".equals(DriveSettings.getInstance(this).getBackKey()) && content instanceof FileBrowseFragment) {
			FileBrowseFragment browser = (FileBrowseFragment) content;
			if (browser.currentFile != null && browser.currentFile.getParentEntry() != null
					&& browser.rootFile != null && !browser.currentFile.getPath().equals(browser.rootFile.getPath())) {
				browser.navigateTo(browser.currentFile.getParentEntry());
				return;
			}
		}
		super.onBackPressed();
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

	@Override
	protected void onDestroy() {
		unregisterReceiver(mountReceiver);
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
}
