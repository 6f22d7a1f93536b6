/*
 * State controller that is enabled when the workbook's document context allows sending under the
 * drm_send_permission key.
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.common.framework.context.DocumentContext;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.thinkdroid.calc.CalcViewerActivity;

public final class SendPermissionController extends StateController {

	public SendPermissionController(CalcViewerActivity activity) {
		super(activity);
	}

	@Override
	protected final boolean computeEnabled() {
		CVWorkbook workbook = activity.getWorkbook();
		if (workbook != null) {
	        DocumentContext documentContext = DocumentContext.get(workbook);
	        // The key defaults to true, so a document that never sets it may be sent.
	        return documentContext != null && documentContext.getBoolean(
	        		"drm_send_permission", true);
		}
		return false;
	}

}
