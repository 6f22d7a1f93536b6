package com.tf.thinkdroid.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the idle alarm (no interaction for the idle timeout) and saves the open document.
 */
final class TFActivity$IdleReceiver extends BroadcastReceiver
{
  final TFActivity activity;

  TFActivity$IdleReceiver(TFActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (this.activity.isAutoSaveEnabled())
    {
      TFActivity.doAutoSave(this.activity);
    }
  }
}
