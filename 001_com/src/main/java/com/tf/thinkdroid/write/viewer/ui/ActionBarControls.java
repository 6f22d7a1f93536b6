package com.tf.thinkdroid.write.viewer.ui;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.WriteConstants;
import com.tf.thinkdroid.write.widget.WriteWidget;

public final class ActionBarControls extends ViewerControls {
	/**
	 * The widget must be set here; getWidget returns null until a subclass assigns it.
	 */
	public ActionBarControls(WriteActivity paramWriteActivity) {
		super(paramWriteActivity);
		this.widget = new WriteWidget(paramWriteActivity);
	}

	@Override
	public final void setupActionItems() {
		// Requires a non-null action menu, unlike setupViewer.
		ActionMenu localActionMenu = this.activity.getWidgetHolder();
		int i = WriteConstants.MENU_MARK;
		// A preview intent gets one item, enabled at once. Otherwise an item is added only below
		// API 14. The id returned by addMark becomes the item id.
		if (this.activity.isPreviewIntent()) {
			localActionMenu.addItemWithId(
					Integer.valueOf(this.activity.addMark(R.id.write_attach, Integer.valueOf(i))),
					this.resources.getString(R.string.btn_email_attach_preview),
					this.resources.getDrawable(R.drawable.btn_attach), true);
			localActionMenu.setEnabled(R.id.write_attach, true);
		} else {
			WriteActivity localWriteActivity = this.activity;
			if (!WriteActivity.isApi14OrLater())
				localActionMenu.addItemWithId(
						Integer.valueOf(this.activity.addMark(R.id.write_action_show_find_dialog, Integer.valueOf(i))),
						this.resources.getString(R.string.find),
						this.resources.getDrawable(R.drawable.btn_find), true);
		}
		localActionMenu.setOnItemClickListener(this.activity);
	}

	@Override
	public final void setupViewer() {
		super.setupViewer();
		ActionMenu localActionMenu = this.activity.getWidgetHolder();
		// Made interactive only after the base setup has set the title.
		if (localActionMenu != null)
			localActionMenu.setInteractive(true);
	}
}
