/*
 * Shows a workbook in a preview mode of the spreadsheet viewer whose action bar offers only an
 * exit item. onCreate hands the calc_preview layout to initActivity. setupActionBar builds the
 * menu, titles it with the document name and adds the finish item, and setupActions binds that
 * same id to a FinishAction. The setup methods and onInitComplete are final, so subclasses cannot
 * change this menu.
 */
package com.tf.thinkdroid.calc;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.action.FinishAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.common.widget.actionbar.ActionbarManager;

/**
 * Calc 을 위한 Viewer Class
 * 
 */
public class CalcPreviewActivity extends CalcViewerActivity {

	@Override
	protected final void setupActionBar() {

		ActionMenu menu = null;
		// Before Honeycomb the menu lives in the layout's details panel, which is made visible
		// below. Later versions create it without a panel id.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			menu = ActionbarManager.create(this, R.id.detailsPanelLayout);
		} else {
			menu = ActionbarManager.create(this, false);
		}
		attachMenu(menu);
		menu.setIconResource(3);
		menu.setInteractive(true);
		menu.setOnItemClickListener(this);

		menu.setTitle(DocumentContext.get(getWorkbook()).getDocumentName());
		// Preselects the item matching the orientation field, read through TFActivity.
		menu.selectItem(((TFActivity) this).orientation);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			findViewById(R.id.detailsPanelLayout).setVisibility(View.VISIBLE);
		}

		// load icons
		Resources res = getResources();
		// The same id is enabled on the next line and bound to its action in setupActions.
		menu.addItemWithId(Integer.valueOf(R.id.menu_finish), res.getString(R.string.menu_file_exit), res.getDrawable(R.drawable.menu_exit), true);
		menu.setEnabled(R.id.menu_finish, true);
	}

	@Override
	protected final void setupActions() {
		putCallback(R.id.menu_finish, new FinishAction(this, R.id.menu_finish));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, R.layout.calc_preview, false);
	}

	/**
	 * Left empty and final, so no extra work runs once initialization completes.
	 */
	@Override
	public final void onInitComplete() {
	}

}
