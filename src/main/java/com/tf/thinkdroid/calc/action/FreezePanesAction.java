package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;

public final class FreezePanesAction extends CalcController {

	public FreezePanesAction(TFActivity actionContext, int actionId) {
		super(actionContext, R.id.calc_act_freeze_panes);
	}

	@Override
	protected void execute(PropertyMap actionArgs) {
		CalcViewerActivity activity = getCalcActivity();
		BookView view = activity.getBookView();
		// Freeze panes are turned on only when the active sheet is not in page view, and off
		// otherwise.
		view.setFreezePanes(!view.getActiveSheet().isPageView());
	}
}
