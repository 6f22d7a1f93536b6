/*
 * Click handler for the save button of the four-button exit dialog. It closes the dialog, then
 * saves and exits with the document flags captured when the dialog was built.
 */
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

  TFActivity$10(TFActivity activity, Dialog dialog, boolean newFile, boolean templateFile, boolean readOnly, boolean recovery, boolean boardFile, boolean backupFile)
  {
    this.activity = activity;
    this.dialog = dialog;
    this.newFile = newFile;
    this.templateFile = templateFile;
    this.readOnly = readOnly;
    this.recovery = recovery;
    this.boardFile = boardFile;
    this.backupFile = backupFile;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    // Both trailing flags are false, so this path never requests a sesame save. saveAndExit still
    // switches to save-as when any of the new, template, read-only, recovery or backup flags is
    // set.
    TFActivity.saveAndExit(this.activity, this.newFile, this.templateFile, this.readOnly, this.recovery, this.boardFile, this.backupFile, false, false);
  }
}
