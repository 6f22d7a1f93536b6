/*
 * Shows or hides the sheet tab bar and keeps the menu item in step with it. execute switches the
 * TabWidget between VISIBLE and GONE and relabels the toggle item. It then records the hidden
 * state on the viewer and asks the content layout to lay out again.
 */
package com.tf.thinkdroid.calc.action;

import android.view.View;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.tab.TabWidget;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ToggleTabBarAction extends CalcController {
	public ToggleTabBarAction(TFActivity activity, int actionId) {
		super(activity, R.id.tabbar_toggle);
	}
	
	private void updateToggleTitle(boolean toggle) {
		CalcViewerActivity viewer = (CalcViewerActivity) this.getActivity();
		// true means the bar was just hidden, so the item offers to show it. false means the bar
		// is showing, so the item offers to hide it.
		viewer.getWidgetHolder().setItemTitle(R.id.tabbar_toggle, viewer.getResources().getString(toggle ? R.string.showtabbar : R.string.hidetabbar));
		// Rebuilds the options menu so the new title appears.
		viewer.invalidateOptionsMenu();
	}

	protected final void execute(PropertyMap params) {
		CalcViewerActivity viewer = (CalcViewerActivity) this.getActivity();
		TabWidget tabWidget = viewer.getTabWidget();

		// Any state other than VISIBLE, including INVISIBLE, counts as hidden and makes the bar
		// visible.
		if (tabWidget.getVisibility() == View.VISIBLE) {
			tabWidget.setVisibility(View.GONE);
			updateToggleTitle(true);
		} else {
			tabWidget.setVisibility(View.VISIBLE);
			updateToggleTitle(false);
		}

		((CalcViewerActivity) this.getActivity()).setTabBarHidden(
				((CalcViewerActivity) this.getActivity()).getTabWidget().getVisibility() == View.GONE);
		((CalcViewerActivity) this.getActivity()).getContentLayout().requestLayout();
	}
}
