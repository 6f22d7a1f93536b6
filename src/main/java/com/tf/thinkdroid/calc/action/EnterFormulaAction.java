package com.tf.thinkdroid.calc.action;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.formula.FormulaManager;
import com.tf.spreadsheet.doc.util.TextUtils2;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Moves the selection to a cell reference typed into dialog 264. The View click handler does
 * nothing.
 */
public final class EnterFormulaAction extends CalcController implements
		DialogInterface.OnClickListener, View.OnClickListener {

	public EnterFormulaAction(TFActivity actionContext, int actionId) {
		super(actionContext, com.tf.thinkdroid.amlite.R.id.calc_menu_goto);
	}

	@Override
	protected void execute(PropertyMap actionArgs) {
		CalcViewerActivity activity = getCalcActivity();
		getCalcActivity().showDialog(264);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CalcViewerActivity activity = getCalcActivity();
		Dialog dlg = (Dialog) dialog;

		EditText editText = (EditText) dlg.findViewById(R.id.formula_field);
		editText.selectAll();
		String text = editText.getText().toString();

		try {
			// Text before the first '!' is a sheet name; a name that needs quotes is wrapped so My
			// Sheet!A1 is parsed as 'My Sheet'!A1.
			int idx = text.indexOf('!');
			if (idx >= 0) {
				String sheetName = text.substring(0, idx);
				if (TextUtils2.isDigitOrSymbol(sheetName)) {
					text = '\'' + sheetName + '\'' + text.substring(idx);
				}
			}

			BookView sheetView = activity.getBookView();

			CVWorkbook book = sheetView.getBook();
			FormulaManager formulaManager = book.getFormulas();
			// The '=' prefix makes the typed reference parse as a formula relative to the active
			// sheet.
			byte[] formula = formulaManager.getCompiler().compileForSheet('=' + text,
					book.getActiveIndex(), true);

			Object obj = formulaManager.getParser().parse(formula);

			// Only a resolved CellRegion moves the selection. Any other result, a restricted sheet
			// without editing permission, or any exception ends in the bad formula message.
			if (obj instanceof CellRegion) {

				CellRegion region = (CellRegion) obj;
				// a reference without a sheet name (-1) is on the sheet it was compiled for
				int regionSheet = region.getSheetIndex(book) < 0 ? book.getActiveIndex() : region.getSheetIndex(book);
				CVSheet sheet = book.getSheetByIndex(regionSheet);

				if (sheet.isRestricted()
						&& !CalcPreferences.isEditingAllowed(activity)) {
					// not allowed: falls through to the error message

				} else if (regionSheet == book.getActiveIndex()) {
					// On the active sheet only the first cell of the first range is selected,
					// followed by a selection change event.
					CellRange dest = region.getRange(0);
					book.getActiveSheet2().setSelection(new com.tf.spreadsheet.doc.SheetSelection(dest.getFirstRow(), dest.getFirstCol()));
					getCalcActivity().getBookView().scrollToCell(dest.getFirstRow(),
							dest.getFirstCol(), true);

					{
						CalcViewerActivity target = activity;
						target.propertyChange(CVMutableEvent.obtain(target,
								"selction", null, null));
					}
					sheetView.postCellSelectionVisibility(true);
					return;
				} else {
					// For another sheet, its current cell is set before the book selects the
					// region.
					CellRange dest = region.getRange(0);
					sheet.getOrCreateSelection().setActiveCell(dest.getFirstRow(), dest.getFirstCol());

					book.setSelection(region);
					sheetView.postCellSelectionVisibility(true);
					return;
				}
			}

		} catch (Exception ex) {
			// reported below as a bad formula
		}
		String m = activity.getResources().getString(
				R.string.calc_msg_bad_formula);
		activity.showMessage(m);
	}

	@Override
	public void onClick(View v) {
	}
}
