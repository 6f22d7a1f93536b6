/*
 * Full-screen coach overlay for the side menu. On creation it clears the side_menu_coach setting,
 * registers with ActivityStack and places its content below the action bar. Any touch closes it,
 * and every path that calls finish reports RESULT_OK. It is removed from ActivityStack in
 * onDestroy and reported to ActivityTracker on start and stop.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.content.res.Resources.Theme;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.util.ActivityStack;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveSettings;
import com.tf.thinkdroid.drive.util.DriveUtils;

public class SideMenuCoachActivity extends Activity {

	// always report success to the caller when closing
	@Override
	public void finish() {
		this.setResult(Activity.RESULT_OK);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DriveUtils.setupActivity(this);
		super.onCreate(savedInstanceState);

		ActivityStack.addActivity(this);

		DriveSettings settings = DriveSettings.getInstance(this);
		// The flag is cleared as soon as the screen is created, before anything is shown.
		settings.setFlag("side_menu_coach", false);

		TypedValue typedValue = new TypedValue();
		Theme theme = this.getTheme();
		// With resolveRefs true, the theme yields the dimension's resource id, which is then
		// converted to pixels.
		theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
		final int actionBarSize = this.getResources().getDimensionPixelSize(typedValue.resourceId);

		// place the coach content below the action bar
		LayoutInflater mInflater = LayoutInflater.from(this);
		final View topView = mInflater.inflate(R.layout.side_menu_coach, null);
		final LinearLayout coachInfoView = (LinearLayout)topView.findViewById(R.id.side_menu_coach_content);
		// The cast requires that the coach content's parent in side_menu_coach is a FrameLayout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)coachInfoView.getLayoutParams();
		params.topMargin = actionBarSize;
		coachInfoView.setLayoutParams(params);
		this.setContentView(topView);

	}

	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	protected void onStart() {
		super.onStart();
		ActivityTracker.activityStarted(this);
	}

	protected void onStop() {
		super.onStop();
		ActivityTracker.activityStopped(this);
	}

    /* if user touches the window, the activity is finished. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch closes the screen with RESULT_OK through finish; returning false leaves the
		// event unconsumed.
		this.finish();
		return false;
	}
}
