/*
 * Menu action that opens the calc preferences screen, passing the current backup setting and
 * awaiting its result.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.amlite.R;
import android.content.Intent;

import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.IntentUtils;

public final class PreferencesAction extends CalcController {

	public PreferencesAction(TFActivity activity, int actionId) {
		super(activity, R.id.calc_menu_preferences);
	}

	@Override
	protected final void execute(PropertyMap inputs) {
		Intent intent = new Intent(getCalcActivity(), CalcPreferences.class);
		// The preferences screen receives the backup setting as an extra, the inverse of
		// isBackupDisabled.
		intent.putExtra("BackupEnable", !getCalcActivity().isBackupDisabled());
		// The update-preferences id serves as the request code, so the calc activity's result
		// callback can tell this screen's return apart from other started activities.
		IntentUtils.startActivityForResultSafely(getCalcActivity(), intent, R.id.calc_act_update_preferences);
	}

}
