/*
 * Save callback that doAutoSave hands to the save action. Running it clears autoSaving under
 * autoSaveLock, so another auto-save may start.
 */
package com.tf.thinkdroid.common.app;

final class TFActivity$19
  implements Runnable
{
  final TFActivity activity;

  TFActivity$19(TFActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    synchronized (this.activity.autoSaveLock)
    {
      TFActivity.clearAutoSaving(this.activity, false);
    }
  }
}
