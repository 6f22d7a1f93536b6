/*
 * Listener for the ask-to-save dialog that onNewIntent shows over a modified document. Yes calls
 * onSaveRequested. No runs the stored saveCallback, which relaunches without saving. Cancel has no
 * listener in that dialog.
 */
package com.tf.thinkdroid.common.app;

import android.content.DialogInterface;

final class TFActivity$15
  implements DialogInterface.OnClickListener
{
  final TFActivity activity;

  TFActivity$15(TFActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (which == DialogInterface.BUTTON_POSITIVE)
    {
      new PropertyMap().put("thinkdroid.action.savecallback", this.activity.saveCallback);
      TFActivity.onSaveRequested();
    }
    else if (which == DialogInterface.BUTTON_NEUTRAL)
    {
      this.activity.saveCallback.run();
    }
  }
}
