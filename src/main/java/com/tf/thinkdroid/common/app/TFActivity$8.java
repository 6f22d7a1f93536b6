package com.tf.thinkdroid.common.app;

import android.app.Dialog;
import android.view.View;

/**
 * "Cancel" button of the four-button exit dialog: the dialog closes and the document stays open.
 */
final class TFActivity$8
  implements View.OnClickListener
{
  final TFActivity activity;
  final Dialog dialog;

  TFActivity$8(TFActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
