/*
 * Applies the activity's auto filter on a background thread while a progress dialog is shown.
 * onPreExecute shows the dialog, doInBackground passes the first Boolean argument to the filter
 * handler's apply, and onPostExecute dismisses the dialog. Failures are reported to the user as an
 * alert, a toast or an error message. After an attempt on a sheet with a data range, two events
 * are posted so views can refresh.
 */
package com.tf.thinkdroid.calc;

import com.tf.thinkdroid.amlite.R;
import android.os.AsyncTask;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.AutoFilter;
import com.tf.cvcalc.doc.exception.CircularRefException;
import com.tf.cvcalc.doc.exception.NonSortableException;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.SheetSelection;
import com.tf.spreadsheet.doc.util.TextUtils2;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.widget.ProgressDialog2;

import java.lang.ref.SoftReference;

public final class ApplyCellValuesTask extends AsyncTask {

	final CalcViewerActivity activity;
	CalcViewerActivity viewer;
	ProgressDialog2 progressDialog;
	SoftReference buffer;

	public ApplyCellValuesTask(CalcViewerActivity activity, CalcViewerActivity viewer) {
		this.activity = activity;
		this.viewer = viewer;
		progressDialog = new ProgressDialog2(viewer);
		buffer = new SoftReference(new int[102400]);
	}

	private Void applyCellValues(Boolean... arg) {
		final AutoFilter autoFilter = activity.autoFilterHandler.autoFilter;
		final CVSheet sheet = autoFilter.getSheet();
		// The selection pairs the sheet's index with the filter's data range and becomes the new
		// value of the cellContent event below.
		CellRange activeRange = autoFilter.getDataRange();
		int sheetIndex = TextUtils2.resolveSheetIndex(sheet);
		SheetSelection sheetSelection = new SheetSelection(sheetIndex, activeRange);

		// With no data range, nothing is applied and no event is posted, but onPostExecute still
		// closes the dialog.
		if (activeRange != null) {
			try {
				// Only arg[0] is read. An empty array or a null element throws inside the try and
				// ends in the generic error message.
				boolean value = arg[0];
				activity.autoFilterHandler.apply(value);
			} catch (OutOfMemoryError memoryError) {
				activity.showAlert(activity.getResources().getString(R.string.tfcalc), false);
			} catch (NonSortableException nonSortable) {
				// Only the INVALID_MERGED_CELL case shows a toast; other non-sortable errors show
				// nothing.
				if (nonSortable.getMessage().equals("INVALID_MERGED_CELL")) {
					activity.showToast(activity.getString(R.string.calc_msg_requires_identical_sized_cells));
				}
			} catch (CircularRefException circularRef) {
				// ignored
			} catch (Throwable th) {
				activity.showError(activity.getResources().getString(R.string.tfcalc));
			}
			// Both events are posted whether or not apply succeeded.
			activity.postEvent(CVMutableEvent.obtain(this, "cellContent", null, sheetSelection));
			activity.postEvent(CVMutableEvent.obtain(this, "autofilterConditionChanged", null, null));
		}
		return null;
	}

	/**
	 * Runs on the worker thread. The cast needs the argument array itself to be a Boolean[].
	 */
	@Override protected final Object doInBackground(Object[] args) {
		return this.applyCellValues((Boolean[]) args);
	}

	/**
	 * Runs on the UI thread; clearing the field makes a repeated call do nothing.
	 */
	@Override protected final void onPostExecute(Object result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override protected final void onPreExecute() {
		progressDialog.show();
	}
}
