package com.tf.thinkdroid.write.viewer.ui;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.write.WriteActivity;

public final class MenuStateUpdater {
	protected WriteActivity activity;

	public MenuStateUpdater(WriteActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null argument enables every item except the second one, which stays disabled unless the
	 * flag is true. True or false applies to all items.
	 */
	public final void updateMenuItems(Boolean enabled) {
		ActionMenu actionMenu = this.activity.getWidgetHolder();
		if ((actionMenu != null) && (!this.activity.isPreviewIntent())) {
			boolean itemsEnabled = true;
			if (enabled != null)
				itemsEnabled = enabled.booleanValue();
			actionMenu.setEnabled(R.id.write_menu_file, itemsEnabled);
			actionMenu.setEnabled(R.id.write_action_show_save_to_activity, enabled != null ? enabled.booleanValue() : false);
			actionMenu.setEnabled(R.id.write_action_send, itemsEnabled);
			actionMenu.setEnabled(R.id.write_action_show_properties_activity, itemsEnabled);
			actionMenu.setEnabled(R.id.write_action_show_zoom_dialog, itemsEnabled);
			actionMenu.setEnabled(R.id.write_action_show_preferences_activity, itemsEnabled);
			actionMenu.setEnabled(R.id.write_action_show_about_activity, itemsEnabled);
			actionMenu.setEnabled(R.id.write_action_save_as, itemsEnabled);
			actionMenu.setEnabled(R.id.write_action_zoom_in, itemsEnabled);
			actionMenu.setEnabled(R.id.write_action_zoom_out, itemsEnabled);
			actionMenu.setEnabled(R.id.write_action_show_find_dialog, itemsEnabled);
			actionMenu.setEnabled(R.id.write_action_print, itemsEnabled);
		}
	}
}
