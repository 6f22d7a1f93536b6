/*
 * Menu action that hands off to the activity's execute method. The constructor ignores actionId
 * and always registers under R.id.execute.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ExecuteAction extends CalcController {
	public ExecuteAction(TFActivity activity, int actionId) {
		super(activity, R.id.execute);
	}

	protected final void execute(PropertyMap params) {
		getActivity().execute();
	}
}
