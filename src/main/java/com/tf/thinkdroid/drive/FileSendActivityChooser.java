/*
 * Shows a chooser of activities that can receive the contents passed in the start intent, and
 * sends the contents to the one the user taps. onCreate turns the "content_array" extra into
 * IMetaContent items and builds a GridView on Jelly Bean and later or a ListView before that. It
 * fills the shared adapter with the save-to-sdcard activity, when enabled, and then with the other
 * apps that answer a send intent for the contents' MIME type. onItemClick runs a SendFilesTask for
 * the chosen ActivityInfo over the same contents array. onCreateDialog supplies the progress
 * dialog for id 0.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.activity.SaveToSdcardActivity;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MimeTypes;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.ProgressDialogs;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Lets the user pick an activity to send the given contents to.
 */
public class FileSendActivityChooser extends Activity implements AdapterView.OnItemClickListener {
	private ActivityChooserAdapter adapter;

	private IMetaContent contents[];

	private AbsListView chooserView;

	// Large launcher icon size, only set for the grid layout
	int iconSize;
	
	PackageManager packageManager;

	String mimeType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DriveUtils.setupActivity(this);
		super.onCreate(savedInstanceState);
		setTitle(R.string.send);

		boolean useSaveToSdcard = true;

		final Intent intent = getIntent();
		
		// A missing extra means true, so the initial value above is always replaced.
		useSaveToSdcard = intent.getBooleanExtra("useSaveToSdcard", true);
		
		Parcelable[] items = intent.getParcelableArrayExtra("content_array");
		
		// getParcelableArrayExtra returns null when the extra is absent; the activity then cancels
		// without building any view.
		if (items == null) {
			setResult(RESULT_CANCELED);
			finish();
			
		} else {
			contents = new IMetaContent[items.length];
			for (int i = 0; i < items.length; i++) {
				// Every element must be an IMetaContent, or the cast throws ClassCastException.
				contents[i] = ((IMetaContent) items[i]);
			}
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				GridView gridView = new GridView(this);
				gridView.setNumColumns(getResources().getInteger(R.integer.max_sendchooser_columns));
				chooserView = gridView;
				iconSize = ((ActivityManager) this.getSystemService(ACTIVITY_SERVICE)).getLauncherLargeIconSize();
			} else {
				chooserView = new ListView(this);
			}

			packageManager = getPackageManager();
			adapter = new ActivityChooserAdapter(this, this);

			
			chooserView.setAdapter(adapter);
			chooserView.setOnItemClickListener(this);
			
			if (useSaveToSdcard) {
				try {
					// This entry is added directly because it belongs to this app's own package,
					// and the package filter below would drop it from query results; added first,
					// it sits at the top of the list.
					ComponentName component = new ComponentName(this, SaveToSdcardActivity.class);
					ActivityInfo activityInfo = packageManager.getActivityInfo(component,0);
					if (activityInfo != null) {
						adapter.add(activityInfo);
					}
					
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				
			}
			
			Intent sendIntent;
			// Two or more items send as ACTION_SEND_MULTIPLE with the wildcard type. A single item
			// named, for example, a.pdf takes "pdf" from FileUtils.getExtension and maps it
			// through MimeTypes.
			if (contents.length > 1) {
				sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
				mimeType = "*/*";
			} else {
				String name = contents[0].getName();
				sendIntent = new Intent(Intent.ACTION_SEND);
				String extension = FileUtils.getExtension(name);
				mimeType = MimeTypes.getMimeType(extension);
			}
			
			sendIntent.setType(mimeType);
			
			// MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT, which is
			// what startActivity would accept for an implicit intent.
			List<ResolveInfo> list = packageManager.queryIntentActivities(sendIntent,PackageManager.MATCH_DEFAULT_ONLY);
			for (int i = 0; i < list.size(); i++) {
				ResolveInfo ri = list.get(i);
				ActivityInfo ai = ri.activityInfo;
				
				// Skips handlers inside this app, so the chooser lists only other apps plus the
				// explicit entry above.
				if (!getPackageName().equals(ai.packageName)) {
					adapter.add(ai);
				}
			}

			// Nothing can take the contents, for example when the save option is off and no app
			// handles the type.
			if (adapter.getCount() == 0) {
				setResult(RESULT_CANCELED);
				finish();
			}

			setContentView(chooserView);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;
		// progress dialog
		if (id == 0) {
			// Id 0 is the progress dialog; Activity's default returns null for other ids.
			d = ProgressDialogs.createProgressDialog(this);
		} else {
			d = super.onCreateDialog(id);
		}
		return d;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		ActivityInfo activityInfo = adapter.getItem(position);
		
		SendFilesTask task = new SendFilesTask(this,this,activityInfo);
		ThreadPoolExecutor executor = DriveConfig.threadPool;
		// The contents array becomes the task's parameters, and the task also receives the picked
		// ActivityInfo.
		DriveUtils.executeTask(task, contents);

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
