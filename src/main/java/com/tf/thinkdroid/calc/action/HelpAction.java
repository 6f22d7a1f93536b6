/*
 * Handles the help command by showing the purchase dialog over the calc viewer activity, passing
 * the dialog the value 2 and a null third argument.
 */
package com.tf.thinkdroid.calc.action;

import android.content.Intent;

import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.util.MediaTypes;
import com.tf.thinkdroid.common.util.PurchaseDialog;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class HelpAction extends CalcController {

	public int requestCode;
	public Intent intent;

	protected HelpAction() {
		super(null, 0);
	}

	@Override
	protected final void execute(PropertyMap params) {
		// The activity comes from the controller, because execute does not read params.
		CalcViewerActivity calcActivity = getCalcActivity();
		MediaTypes.isEnabled(calcActivity);
		PurchaseDialog.showPurchaseDialog(calcActivity, 2, null);
	}
}
