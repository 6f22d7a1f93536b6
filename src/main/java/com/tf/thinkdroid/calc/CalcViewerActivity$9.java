/*
 * Shows the unfreeze menu item only when the workbook's active sheet is in page view, and hides it
 * otherwise.
 */
package com.tf.thinkdroid.calc;

import com.tf.thinkdroid.amlite.R;

final class CalcViewerActivity$9
  implements Runnable
{
  final CalcViewerActivity activity;

  CalcViewerActivity$9(CalcViewerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.optionsMenu.findItem(R.id.calc_menu_unfreeze).setVisible(this.activity.workbook.getActiveSheet2().isPageView());
  }
}
