/*
 * State controller that is enabled when the workbook's document context is neither a new file nor
 * a template.
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.common.framework.context.DocumentContext;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.thinkdroid.calc.CalcViewerActivity;

public final class EditableController extends StateController {

	public EditableController(CalcViewerActivity activity) {
		super(activity);
	}

	@Override
	protected final boolean computeEnabled() {
		CVWorkbook workbook = activity.getWorkbook();
		if (workbook != null) {
	        DocumentContext documentContext = DocumentContext.get(workbook);
	        // A missing document context counts as not editable, and so does a missing workbook.
	        return documentContext != null && !(documentContext.isNewFile() || documentContext.isTemplateFile());
		}
		return false;
	}

}
