/*
 * Shows the activity's pendingSheet, reading the field when the runnable runs rather than when it
 * is created.
 */
package com.tf.thinkdroid.calc;

final class CalcViewerActivity$7
  implements Runnable
{
  final CalcViewerActivity activity;

  CalcViewerActivity$7(CalcViewerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.showSheet(this.activity.pendingSheet);
  }
}
