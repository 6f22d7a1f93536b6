/*
 * Makes the activity's static refreshSearch run whenever the widget reports an update.
 */
package com.tf.thinkdroid.calc;

import com.tf.thinkdroid.common.widget.UpdateCallback;

final class CalcViewerActivity$13
  implements UpdateCallback
{
  final CalcViewerActivity activity;

  CalcViewerActivity$13(CalcViewerActivity activity)
  {
    this.activity = activity;
  }

  public final void onUpdate()
  {
    CalcViewerActivity.refreshSearch();
  }
}
