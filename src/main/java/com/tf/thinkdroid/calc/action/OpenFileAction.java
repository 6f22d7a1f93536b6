/*
 * Opens a view-properties screen for the workbook's file. The path and document name come from the
 * workbook's DocumentContext, and a missing name is taken from the path. The file URI and name
 * then go to IntentUtils, which builds the intent and starts it. The controller is built with
 * state controller 6 from the factory.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.amlite.R;
import android.content.Intent;
import android.net.Uri;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.StateController;
import com.tf.thinkdroid.calc.ctrl.StateControllerFactory;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.IntentUtils;

import java.io.File;

public final class OpenFileAction
		extends CalcController {

	public OpenFileAction(TFActivity activity, int actionId, StateControllerFactory factory) {
		super(activity, R.id.calc_menu_prop,
				new StateController[] { factory.getController(6) }
		);
	}

	@Override
	protected final void execute(PropertyMap inputs) {
		CalcViewerActivity activity = getCalcActivity();
		DocumentContext ds = DocumentContext.get(activity.getWorkbook());
		String path = ds.getFilePath();
		String displayName = ds.getDocumentName();
		// Without a document name, the text after the last '/' of the path is used, e.g.
		// "/sdcard/a.xls" gives "a.xls".
		if (displayName == null && path != null && path.lastIndexOf('/') >= 0) {
			displayName = path.substring(path.lastIndexOf('/') + 1);
		}

		// With no path the URI is null and nothing is started, even when a document name exists.
		Uri data = path != null ? Uri.fromFile(new File(path)) : null;
		// Nothing is opened when no display name could be found.
		if (data != null && displayName != null) {
			Intent intent = IntentUtils.createViewPropertiesIntent(data, displayName, activity);
			IntentUtils.startActivitySafely(activity, intent);
		}
	}
}
