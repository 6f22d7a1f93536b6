/*
 * Click handler for the auto-save button of the four-button exit dialog. It closes the dialog and
 * calls saveAndExit with the captured document flags. The captured autoSave value is passed as the
 * sesame-save flag, which saveAndExit hands to SaveAction.setSesameSave on both the save and
 * save-as paths.
 */
package com.tf.thinkdroid.common.app;

import android.app.Dialog;
import android.view.View;

final class TFActivity$12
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
  final boolean autoSave;

  TFActivity$12(TFActivity activity, Dialog dialog, boolean newFile, boolean templateFile, boolean readOnly, boolean recovery, boolean boardFile, boolean backupFile, boolean autoSave)
  {
    this.activity = activity;
    this.dialog = dialog;
    this.newFile = newFile;
    this.templateFile = templateFile;
    this.readOnly = readOnly;
    this.recovery = recovery;
    this.boardFile = boardFile;
    this.backupFile = backupFile;
    this.autoSave = autoSave;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    TFActivity.saveAndExit(this.activity, this.newFile, this.templateFile, this.readOnly, this.recovery, this.boardFile, this.backupFile, this.autoSave, false);
  }
}
