/*
 * Handles the viewer activity's messages on the main thread, and ignores every message once the
 * activity is finishing. Code 8 releases the loader buffer, sets up views and menus, and raises
 * ThreadSignal.ready. Code 256 takes the loaded workbook from message.obj, clears frozen panes on
 * page-view sheets whose split lies outside the used range, then notifies the activity and
 * listeners with an "activeBook" change. Codes 259, 260 and 262 show the dialog with the same id,
 * and 512 dismisses loading.
 */
package com.tf.thinkdroid.calc;

import com.tf.thinkdroid.amlite.R;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.common.framework.documentloader.DocumentLoadResult;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;


final class CalcViewerActivity$1
  extends Handler
{
  final CalcViewerActivity activity;

  CalcViewerActivity$1(CalcViewerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    if (!this.activity.isFinishing()) {
      switch (message.what)
      {
      case 8:
        this.activity.documentLoader.releaseBuffer();
        this.activity.showMessage(this.activity.getResources().getString(R.string.tfcalc), false);
        this.activity.setupViews();
        this.activity.updateMenus();
        ThreadSignal.ready = true;
        break;
      case 256:
      {
        if (DebugLog.isDebugEnabled()) {
          Log.d("Calcdroid", "load completed");
        }
        this.activity.workbook = (CVWorkbook)message.obj;
        CVWorkbook loadedBook = this.activity.workbook;
        // run the listeners collected while loading once, then drop them
        loadedBook.onLoaded();
        try
        {
          CVWorkbook book = this.activity.workbook;
          int sheetCount = book.getSheetCount();
          for (int i = 0; i < sheetCount; i++)
          {
            CVSheet sheet = book.getSheetByIndex(i);
            if (sheet.isPageView())
            {
              int frozenRow = sheet.getScrollY();
              int frozenColumn = sheet.getScrollX();
              // The scroll position is treated as the split point. Example: frozenColumn 3 with
              // first column 0 and last column index 5 gives true; with last index 2 it gives
              // false, because the split lies past the data.
              boolean columnSplitInside = frozenColumn > 0 && sheet.getFirstColumn() < frozenColumn && sheet.getLastColIndex() >= frozenColumn;
              boolean rowSplitInside = frozenRow > 0 && sheet.getFirstRow() < frozenRow && sheet.getLastRow() >= frozenRow;
              // unfreeze panes whose split lies outside the used range
              if (!columnSplitInside && !rowSplitInside)
              {
                sheet.setFrozenPanes(false, 0, 0);
              }
            }
          }
        }
        catch (Exception e)
        {
          // Any exception while checking the sheets is reported as a load failure, and the
          // completion steps below are skipped.
          DocumentLoadResult result = this.activity.documentLoader.createErrorResult(e);
          this.activity.onLoadFailed(result);
          break;
        }
        this.activity.onWorkbookLoaded(this.activity.workbook);
        // The event is recycled as soon as propertyChange returns.
        CVMutableEvent event = CVMutableEvent.obtain(this, "activeBook", null, this.activity.workbook);
        this.activity.propertyChange(event);
        event.recycle();
        this.activity.updateMenus();
        this.activity.onLoadCompleted();
        break;
      }
      case 259:
        this.activity.showDialog(259);
        break;
      case 260:
        this.activity.showDialog(260);
        break;
      case 262:
        this.activity.showDialog(262);
        break;
      case 512:
        CalcViewerActivity.dismissLoading(this.activity);
        break;
      default:
        break;
      }
    }
  }
}
