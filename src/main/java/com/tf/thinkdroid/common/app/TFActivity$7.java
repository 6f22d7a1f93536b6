package com.tf.thinkdroid.common.app;

import android.content.DialogInterface;

/**
 * "Cancel" on the save-before-exit question: the dialog closes and the document stays open.
 */
final class TFActivity$7
  implements DialogInterface.OnClickListener
{
  final TFActivity activity;

  TFActivity$7(TFActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
