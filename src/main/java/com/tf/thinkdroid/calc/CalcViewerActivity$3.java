/*
 * When run, saves the showHidden flag captured at construction as the activity's
 * show-hidden-sheets preference.
 */
package com.tf.thinkdroid.calc;

final class CalcViewerActivity$3
  implements Runnable
{
  final CalcViewerActivity activity;
  final boolean showHidden;

  CalcViewerActivity$3(CalcViewerActivity activity, boolean showHidden)
  {
    this.activity = activity;
    this.showHidden = showHidden;
  }

  @Override
  public final void run()
  {
    CalcPreferences.setShowHiddenSheets(this.activity, this.showHidden);
  }
}
