/*
 * Toggles the book view's finder each time the action runs, reading the current shown state from
 * the view and writing back its opposite.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ToggleViewAction extends CalcController {

	public ToggleViewAction(TFActivity actionContext, int actionId) {
		// The actionId argument is ignored; registration always uses the fixed id given here,
		// whatever the caller passes.
		super(actionContext, R.id.calc_menu_find);
	}

	@Override
	protected void execute(PropertyMap actionArgs) {
		CalcViewerActivity calcActivity = getCalcActivity();
		BookView bookView = calcActivity.getBookView();
		// Each call flips the finder between shown and hidden; no other view state changes.
		bookView.setFinderShown(!bookView.isFinderShown());
	}
}
