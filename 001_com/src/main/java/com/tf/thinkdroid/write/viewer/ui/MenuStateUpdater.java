package com.tf.thinkdroid.write.viewer.ui;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.write.WriteActivity;

public final class MenuStateUpdater {
	protected WriteActivity activity;

	public MenuStateUpdater(WriteActivity paramWriteActivity) {
		this.activity = paramWriteActivity;
	}

	/**
	 * A null argument enables every item except the second one, which stays disabled unless the
	 * flag is true. True or false applies to all items.
	 */
	public final void updateMenuItems(Boolean paramBoolean) {
		ActionMenu localActionMenu = this.activity.getWidgetHolder();
		if ((localActionMenu != null) && (!this.activity.isPreviewIntent())) {
			boolean i = true;
			if (paramBoolean != null)
				i = paramBoolean.booleanValue();
			localActionMenu.setEnabled(R.id.write_menu_file, i);
			localActionMenu.setEnabled(R.id.write_action_show_save_to_activity, paramBoolean != null ? paramBoolean.booleanValue() : false);
			localActionMenu.setEnabled(R.id.write_action_send, i);
			localActionMenu.setEnabled(R.id.write_action_show_properties_activity, i);
			localActionMenu.setEnabled(R.id.write_action_show_zoom_dialog, i);
			localActionMenu.setEnabled(R.id.write_action_show_preferences_activity, i);
			localActionMenu.setEnabled(R.id.write_action_show_about_activity, i);
			localActionMenu.setEnabled(R.id.write_action_save_as, i);
			localActionMenu.setEnabled(R.id.write_action_zoom_in, i);
			localActionMenu.setEnabled(R.id.write_action_zoom_out, i);
			localActionMenu.setEnabled(R.id.write_action_show_find_dialog, i);
			localActionMenu.setEnabled(R.id.write_action_print, i);
		}
	}
}
