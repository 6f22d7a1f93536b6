/*
 * Asks the viewer activity to recalculate when the action runs and, outside mobile builds, then
 * shows a message saying whether the recalculation finished or stopped.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;

public final class RecalcAction extends CalcController {

	public RecalcAction(TFActivity actionContext, int actionId) {
		// The actionId argument is not used; this action always registers under the fixed id
		// passed here.
		super(actionContext, com.tf.thinkdroid.amlite.R.id.calc_menu_full_screen);
	}

	@Override
	protected void execute(PropertyMap actionArgs) {
    	CalcViewerActivity activity = getCalcActivity();
    	activity.recalculate();

		// Only non-mobile builds report the outcome, read after recalculate() returns, as finished
		// or stopped.
		if(!(CalcViewerActivity.isMobile())) {
			final String message = activity.getString(activity.isRecalcFinished() ? R.string.calc_message_recalc_finished : R.string.calc_message_recalc_stopped);
			activity.showMessage(message);
		}
		
	}
}
