/*
 * Enables or disables the viewer's action-menu items in one pass, fetching the menu from the
 * activity on each call rather than keeping it.
 */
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
		// Nothing happens without an action menu or for a preview intent, so the preview's single
		// attach item keeps the enabled state set in ActionBarControls.setupActionItems.
		if ((actionMenu != null) && (!this.activity.isPreviewIntent())) {
			boolean itemsEnabled = true;
			if (enabled != null)
				itemsEnabled = enabled.booleanValue();
			actionMenu.setEnabled(R.id.write_menu_file, itemsEnabled);
			// With Boolean.TRUE this item is enabled; with null or Boolean.FALSE it is disabled,
			// while the other items follow itemsEnabled.
			actionMenu.setEnabled(2131230894, enabled != null ? enabled.booleanValue() : false);
			actionMenu.setEnabled(2131230891, itemsEnabled);
			actionMenu.setEnabled(2131230890, itemsEnabled);
			actionMenu.setEnabled(2131230880, itemsEnabled);
			actionMenu.setEnabled(2131230892, itemsEnabled);
			actionMenu.setEnabled(2131230889, itemsEnabled);
			actionMenu.setEnabled(2131230867, itemsEnabled);
			actionMenu.setEnabled(2131230877, itemsEnabled);
			actionMenu.setEnabled(2131230878, itemsEnabled);
			actionMenu.setEnabled(2131230884, itemsEnabled);
			actionMenu.setEnabled(2131230901, itemsEnabled);
		}
	}
}
