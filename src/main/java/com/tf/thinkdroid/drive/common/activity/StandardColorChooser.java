/*
 * Lets the user pick a color from a ColorGridView and returns it to the caller. An optional
 * "title" string extra on the launching intent sets the window title. A tap looks up the
 * ColorResource at that grid position, puts its color into the "color" extra and finishes with
 * RESULT_OK. onStart and onStop report visibility to ActivityTracker.
 */
package com.tf.thinkdroid.drive.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.widget.ColorGridView;
import com.tf.thinkdroid.drive.widget.ColorResource;

/**
 * Shows a grid view of standard colors and returns the color selected by the
 * user.
 */
public class StandardColorChooser extends Activity implements AdapterView.OnItemClickListener {

	private ColorGridView colorGrid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DriveUtils.setupActivity(this);

		super.onCreate(savedInstanceState);
		
		colorGrid = new ColorGridView(this);
		colorGrid.setOnItemClickListener(this);
		setContentView(colorGrid);
		
		Intent intent = getIntent();
		if (intent != null) {
			String title = intent.getStringExtra("title");
			if (title != null) {
				setTitle(title);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ColorResource res = (ColorResource) colorGrid.getAdapter().getItem(position);
		// The result reuses the launching intent, so extras the caller set, such as "title", come
		// back with the chosen color.
		Intent intent = getIntent();
		intent.putExtra("color", res.color);
		setResult(RESULT_OK, intent);
		finish();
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
