/*
 * Creates the alert from the given builder and shows it with one positive button labelled with the
 * out-of-memory continue string. The button has a null listener, so pressing it only closes the
 * dialog.
 */
package com.tf.thinkdroid.calc;

import com.tf.thinkdroid.amlite.R;
import android.app.AlertDialog;
import android.content.DialogInterface;

final class CalcViewerActivity$16
  implements Runnable
{
  final CalcViewerActivity activity;
  final AlertDialog.Builder builder;

  CalcViewerActivity$16(CalcViewerActivity activity, AlertDialog.Builder builder)
  {
    this.activity = activity;
    this.builder = builder;
  }

  @Override
  public final void run()
  {
    AlertDialog dialog = this.builder.create();
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, (CharSequence)this.activity.getString(R.string.oom_error_continue_label), (DialogInterface.OnClickListener)null);
    dialog.show();
  }
}
