package com.tf.thinkdroid.calc.action;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.util.SheetRangeUtil;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.ClipboardUtils;

/**
 * an action to copy a value to clipboard.
 */
public final class CopyToClipboardAction extends CalcController {

	public CopyToClipboardAction(TFActivity actionContext, int actionId) {
		super(actionContext, com.tf.thinkdroid.amlite.R.id.calc_act_copy_to_clipboard);
	}

	@Override
	protected void execute(PropertyMap actionArgs) {
	    CalcViewerActivity activity = getCalcActivity();
		if (activity.getCellEditor() == null) { // only while no cell editor is active
			CVSheet sheet = activity.getWorkbook().getActiveSheet2();
			// Only the first selected range is copied; any further ranges of a multi-range
			// selection are ignored.
			CellRange[] sels = sheet.getOrCreateSelection().toArray();
			ClipboardManager clipboard = (ClipboardManager) getCalcActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			
			SpannableStringBuilder cs = new SpannableStringBuilder(SheetRangeUtil.toText(sheet,
					sels[0]));
			// The annotation is added before setText so the clipboard receives the annotated text.
			ClipboardUtils.addClipboardAnnotation(cs);
			clipboard.setText(cs);
            final String message = activity.getString(R.string.calc_message_copy_to_clipboard);
			activity.showMessage(message);
		}
	}
}
