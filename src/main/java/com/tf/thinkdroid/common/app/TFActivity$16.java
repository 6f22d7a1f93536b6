/*
 * Runnable posted by showOutOfMemoryError so the dialog is built and shown on the handler's
 * thread. When isFinish is true, the dialog offers a single OK button wired to TFActivity$16$1.
 * Otherwise it offers a continue button that only dismisses, and a close button wired to
 * TFActivity$16$1.
 */
package com.tf.thinkdroid.common.app;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tf.thinkdroid.amlite.R;

final class TFActivity$16
  implements Runnable
{
  final TFActivity activity;
  final AlertDialog.Builder builder;
  final boolean isFinish;

  TFActivity$16(TFActivity activity, AlertDialog.Builder builder, boolean isFinish)
  {
    this.activity = activity;
    this.builder = builder;
    this.isFinish = isFinish;
  }
  
  @Override
  public final void run()
  {
    AlertDialog dialog = this.builder.create();
    TFActivity$16$1 finishListener = new TFActivity$16$1(this);
    if (this.isFinish)
    {
      dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(R.string.ok), finishListener);
    }
    else
    {
      // A null listener makes the button just dismiss the dialog, so the user stays in the
      // document.
      dialog.setButton(DialogInterface.BUTTON_POSITIVE, (CharSequence)this.activity.getString(R.string.oom_error_continue_label), (DialogInterface.OnClickListener)null);
      dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(R.string.oom_error_close_label), finishListener);
    }
    dialog.show();
  }
}
