package com.tf.thinkdroid.common.app;

import android.app.Dialog;
import android.view.View;

final class TFActivity$10
  implements View.OnClickListener
{
  final TFActivity activity;
  final Dialog dialog;
  final boolean newFile;
  final boolean templateFile;
  final boolean readOnly;
  final boolean recovery;
  final boolean boardFile;
  final boolean backupFile;

  TFActivity$10(TFActivity paramTFActivity, Dialog paramDialog, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, boolean paramBoolean5, boolean paramBoolean6)
  {
    this.activity = paramTFActivity;
    this.dialog = paramDialog;
    this.newFile = paramBoolean1;
    this.templateFile = paramBoolean2;
    this.readOnly = paramBoolean3;
    this.recovery = paramBoolean4;
    this.boardFile = paramBoolean5;
    this.backupFile = paramBoolean6;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
    TFActivity.saveAndExit(this.activity, this.newFile, this.templateFile, this.readOnly, this.recovery, this.boardFile, this.backupFile, false, false);
  }
}
