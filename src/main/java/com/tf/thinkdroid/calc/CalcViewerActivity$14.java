/*
 * Makes the activity's static openSearch run whenever the widget's click action fires.
 */
package com.tf.thinkdroid.calc;

import com.tf.thinkdroid.common.widget.ClickCallback;

final class CalcViewerActivity$14
  implements ClickCallback
{
  final CalcViewerActivity activity;

  CalcViewerActivity$14(CalcViewerActivity activity)
  {
    this.activity = activity;
  }

  public final void onClickAction()
  {
    CalcViewerActivity.openSearch();
  }
}
