/*
 * Handles action-bar navigation by mapping the list position to a sheet index through sheetIndexes
 * and showing that sheet. Unless ignoreSheetChange is set, it sends an "activeSheet" event from
 * the previously active sheet to the new one. It always returns false.
 */
package com.tf.thinkdroid.calc;

import android.app.ActionBar;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.view.SurfaceBookView;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

final class CalcViewerActivity$10
  implements ActionBar.OnNavigationListener
{
  final CalcViewerActivity activity;

  CalcViewerActivity$10(CalcViewerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onNavigationItemSelected(int position, long id)
  {
    // This is read before showSheet runs, so the event carries the sheet that was active before
    // this selection.
    CVSheet oldSheet = this.activity.workbook.getActiveSheet2();
    int sheetIndex = (Integer)this.activity.sheetIndexes.get(position);
    CVSheet newSheet = this.activity.workbook.getSheetByIndex(sheetIndex);
    this.activity.showSheet(sheetIndex);
    if (!this.activity.ignoreSheetChange)
    {
      CVMutableEvent event = CVMutableEvent.obtain(this.activity.workbook, "activeSheet", oldSheet, newSheet);
      this.activity.notifyEvent(event);
      event.recycle();
    }
    SurfaceBookView.doNothing();
    return false;
  }
}
