package com.tf.thinkdroid.show.text;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.R;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * The action mode of a text selection on a slide (ShowActivity.actionMode while a text is edited;
 * SelectionGestureListener reaches its menu): each item runs the action registered under its id.
 * Closing the mode ends the text edit.
 */
public final class TextSelectionActionModeCallback implements ActionMode.Callback {

	private final ShowActivity activity;

	public TextSelectionActionModeCallback(ShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		Action action = activity.getCallback(item.getItemId());
		if (action == null) {
			return false;
		}
		action.perform(new PropertyMap());
		return true;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.show_menu_actionmode, menu);
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		if (activity.actionMode == mode) {
			activity.actionMode = null;
			activity.getFlowController().endTextEdit();
		}
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}
}
