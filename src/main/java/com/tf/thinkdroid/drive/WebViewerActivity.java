/*
 * Detail screen that reads file details from intent extras, shows the path, and hosts a
 * WebViewerFragment chosen by file type. The type comes from FileTypeResolver applied to the
 * extension of the file name. Type 0 finishes the activity; any other type goes to the fragment
 * together with the id, path, name, modification time and size. The action bar's home button acts
 * as Back.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FileTypeResolver;

public class WebViewerActivity extends Activity {

    static final WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;

    String fileId;
    String filePath;
    String fileName;

    long modified = 0;
    long size = 0;
    
    private TextView pathView;

    @Override
	public void onCreate(Bundle savedInstanceState) {
    	DriveUtils.setupActivity(this);
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		setContentView(R.layout.activity_detail_web_viewer);

		// The filePath extra is required, because trim() is called on it directly.
		filePath = getIntent().getExtras().getString("filePath").trim();
		pathView = ((TextView)findViewById(R.id.activity_detail_web_viewer_path));
		pathView.setText(" " + filePath);
		fileId = getIntent().getExtras().getString("fileId");
		fileName = getIntent().getExtras().getString("fileName");
		// When the modified or size extras are absent, the field defaults of 0 are used.
		modified = getIntent().getExtras().getLong("modified", modified);
		size = getIntent().getExtras().getLong("size", size);
		
		// Any exception while resolving the type or adding the fragment is swallowed, leaving the
		// activity showing only the path.
		try {
			// The fragment is added only if the layout provides this container.
			if (findViewById(R.id.activity_detail_web_viewer_layout) != null) {
				int fileType = FileTypeResolver.getFileType(FileUtils.getExtension(fileName));
				// 0 means the file type can't be shown here
				if (fileType == 0) {
					finish();
				} else {
					WebViewerFragment webViewerFragment;
					webViewerFragment = WebViewerFragment.newInstance(fileType, fileId, filePath, fileName, modified, size);
					getFragmentManager().beginTransaction().replace(R.id.activity_detail_web_viewer_layout, webViewerFragment).commit();
				}
			}
		} catch (Exception ignore) {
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the bar shows only the home button.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		// The up arrow behaves like Back, returning to the previous screen rather than to a fixed
		// parent.
		case android.R.id.home:
			onBackPressed();
			result = true;
			break;
		}
		return result;
	}
}
