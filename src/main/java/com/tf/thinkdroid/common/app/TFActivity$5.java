/*
 * Yes listener for the yes/no/cancel exit dialog that finish shows for a modified document. It
 * saves and exits with the captured flags, passing autoSave as the sesame-save flag. saveAndExit
 * switches to save-as when the document is new, a template, read-only, a recovery or a backup.
 */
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

  TFActivity$5(TFActivity activity, boolean newFile, boolean templateFile, boolean readOnly, boolean recovery, boolean boardFile, boolean backupFile, boolean autoSave)
  {
    this.activity = activity;
    this.newFile = newFile;
    this.templateFile = templateFile;
    this.readOnly = readOnly;
    this.recovery = recovery;
    this.boardFile = boardFile;
    this.backupFile = backupFile;
    this.autoSave = autoSave;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    TFActivity.saveAndExit(this.activity, this.newFile, this.templateFile, this.readOnly, this.recovery, this.boardFile, this.backupFile, this.autoSave, false);
  }
}
