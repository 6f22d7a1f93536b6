/*
 * No listener of the yes/no/cancel exit dialog. It closes through finishActivity, which skips the
 * ask-to-save check in finish, so changes are discarded.
 */
package com.tf.thinkdroid.common.app;

import android.content.DialogInterface;

final class TFActivity$6
  implements DialogInterface.OnClickListener
{
  final TFActivity activity;

  TFActivity$6(TFActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.finishActivity();
  }
}
