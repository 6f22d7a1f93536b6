/*
 * Shows a toast when showMessage is called off the UI thread. An existing toast is reused with the
 * new text, so repeated messages replace each other. Otherwise a short toast is created and stored
 * for reuse.
 */
package com.tf.thinkdroid.common.app;

import android.widget.Toast;

final class TFActivity$4
  implements Runnable
{
  final TFActivity activity;
  final String msg;

  TFActivity$4(TFActivity activity, String msg)
  {
    this.activity = activity;
    this.msg = msg;
  }
  
  @Override
  public final void run()
  {
    if (this.activity.toast != null)
    {
      this.activity.toast.setText(this.msg);
      this.activity.toast.show();
      return;
    }
    this.activity.toast = Toast.makeText(this.activity, this.msg, Toast.LENGTH_SHORT);
    this.activity.toast.show();
  }
}
