/*
 * Runs the action mode that FlowSlideView starts when a slide is selected. Creating the mode marks
 * the activity's action-mode state active and inflates the menu. Destroying it marks the state
 * inactive and clears the view's selection. Choosing the share item runs the activity's share
 * callback.
 */
package com.tf.thinkdroid.show.common.view.flow;

import com.tf.thinkdroid.amlite.R;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

public final class SlideActionModeCallback implements ActionMode.Callback {

	private final ShowActivity activity;
	private final FlowSlideView slideView;

	public SlideActionModeCallback(ShowActivity activity, FlowSlideView slideView) {
		this.activity = activity;
		this.slideView = slideView;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		boolean isStopAction = false;
		switch (item.getItemId()) {
		case R.id.show_action_share_slide: {
			activity.getCallback(R.id.show_action_share_slide).perform(new PropertyMap());
		}
			isStopAction = true;
			break;
		}
		return isStopAction;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		activity.actionModeState.setActive(true);
		mode.getMenuInflater().inflate(R.menu.show_menu_flowview_actionmode, menu);
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		activity.actionModeState.setActive(false);
		// Clears the selection here so that selected slides do not stay highlighted after the mode
		// ends.
		slideView.clearSelection();
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed.
		return false;
	}
}
