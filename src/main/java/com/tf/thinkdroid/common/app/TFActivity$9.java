/*
 * Discard button of the four-button exit dialog. It dismisses the dialog and closes through
 * finishActivity, bypassing the save prompt in finish.
 */
package com.tf.thinkdroid.common.app;

import android.app.Dialog;
import android.view.View;

final class TFActivity$9
  implements View.OnClickListener
{
  final TFActivity activity;
  final Dialog dialog;

  TFActivity$9(TFActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    this.activity.finishActivity();
  }
}
