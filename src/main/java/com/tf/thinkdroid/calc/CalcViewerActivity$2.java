/*
 * When the watched view gains focus, sets the dialog window's soft input mode to 5. Losing focus
 * leaves the mode unchanged.
 */
package com.tf.thinkdroid.calc;

import android.app.Dialog;
import android.view.View;

final class CalcViewerActivity$2
  implements View.OnFocusChangeListener
{
  final CalcViewerActivity activity;
  final Dialog dialog;

  CalcViewerActivity$2(CalcViewerActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus) {
      this.dialog.getWindow().setSoftInputMode(5);
    }
  }
}
