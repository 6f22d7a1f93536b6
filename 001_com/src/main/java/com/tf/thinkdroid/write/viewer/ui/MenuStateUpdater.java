package com.tf.thinkdroid.write.viewer.ui;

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
			localActionMenu.setEnabled(2131230863, i);
			localActionMenu.setEnabled(2131230894, paramBoolean != null ? paramBoolean.booleanValue() : false);
			localActionMenu.setEnabled(2131230891, i);
			localActionMenu.setEnabled(2131230890, i);
			localActionMenu.setEnabled(2131230880, i);
			localActionMenu.setEnabled(2131230892, i);
			localActionMenu.setEnabled(2131230889, i);
			localActionMenu.setEnabled(2131230867, i);
			localActionMenu.setEnabled(2131230877, i);
			localActionMenu.setEnabled(2131230878, i);
			localActionMenu.setEnabled(2131230884, i);
			localActionMenu.setEnabled(2131230901, i);
		}
	}
}
