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

  TFActivity$16(TFActivity paramTFActivity, AlertDialog.Builder paramBuilder, boolean paramBoolean)
  {
    this.activity = paramTFActivity;
    this.builder = paramBuilder;
    this.isFinish = paramBoolean;
  }
  
  @Override
  public final void run()
  {
    AlertDialog localAlertDialog = this.builder.create();
    TFActivity$16$1 local1 = new TFActivity$16$1(this);
    if (this.isFinish)
    {
      localAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(R.string.ok), local1);
    }
    else
    {
      localAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, (CharSequence)this.activity.getString(R.string.oom_error_continue_label), (DialogInterface.OnClickListener)null);
      localAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(R.string.oom_error_close_label), local1);
    }
    localAlertDialog.show();
  }
}
