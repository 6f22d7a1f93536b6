package com.tf.thinkdroid.common.app;

import android.content.DialogInterface;

final class TFActivity$5
  implements DialogInterface.OnClickListener
{
  final TFActivity activity;
  final boolean newFile;
  final boolean templateFile;
  final boolean readOnly;
  final boolean recovery;
  final boolean boardFile;
  final boolean backupFile;
  final boolean autoSave;

  TFActivity$5(TFActivity paramTFActivity, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, boolean paramBoolean5, boolean paramBoolean6, boolean paramBoolean7)
  {
    this.activity = paramTFActivity;
    this.newFile = paramBoolean1;
    this.templateFile = paramBoolean2;
    this.readOnly = paramBoolean3;
    this.recovery = paramBoolean4;
    this.boardFile = paramBoolean5;
    this.backupFile = paramBoolean6;
    this.autoSave = paramBoolean7;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    TFActivity.saveAndExit(this.activity, this.newFile, this.templateFile, this.readOnly, this.recovery, this.boardFile, this.backupFile, this.autoSave, false);
  }
}
