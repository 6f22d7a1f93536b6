/*
 * Fills the activity's action menu for the Write viewer and creates the WriteWidget that this set
 * of controls exposes. A preview intent gets one enabled item; otherwise a find item is added only
 * below API 14, and in both cases the activity receives item clicks.
 */
package com.tf.thinkdroid.write.viewer.ui;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.WriteConstants;
import com.tf.thinkdroid.write.widget.WriteWidget;

public final class ActionBarControls extends ViewerControls {
	public ActionBarControls(WriteActivity activity) {
		super(activity);
		// Subclasses own the widget field, and getWidget in ViewerControls returns this instance.
		this.widget = new WriteWidget(activity);
	}

	@Override
	public final void setupActionItems() {
		ActionMenu actionMenu = this.activity.getWidgetHolder();
		int mark = WriteConstants.MENU_MARK;
		if (this.activity.isPreviewIntent()) {
			actionMenu.addItemWithId(
					Integer.valueOf(this.activity.addMark(2131230914, Integer.valueOf(mark))),
					this.resources.getString(R.string.btn_email_attach_preview),
					this.resources.getDrawable(2130837568), true);
			actionMenu.setEnabled(2131230914, true);
		} else {
			// On API 14 and later no find item is added here.
			if (!WriteActivity.isApi14OrLater())
				actionMenu.addItemWithId(
						Integer.valueOf(this.activity.addMark(2131230884, Integer.valueOf(mark))),
						this.resources.getString(R.string.find),
						this.resources.getDrawable(2130837579), true);
		}
		actionMenu.setOnItemClickListener(this.activity);
	}

	@Override
	public final void setupViewer() {
		super.setupViewer();
		ActionMenu actionMenu = this.activity.getWidgetHolder();
		if (actionMenu != null)
			actionMenu.setInteractive(true);
	}
}
