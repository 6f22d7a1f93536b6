/*
 * Runnable stored as the save callback when a new intent arrives over a modified document; running
 * it resolves that intent and relaunches the activity.
 */
package com.tf.thinkdroid.common.app;

import android.content.Intent;

final class TFActivity$1
  implements Runnable
{
  final TFActivity activity;
  final Intent intent;

  TFActivity$1(TFActivity activity, Intent intent)
  {
    this.activity = activity;
    this.intent = intent;
  }
  
  @Override
  public final void run()
  {
    this.activity.relaunch(TFActivity.resolveIntent(this.activity, this.intent), 0);
  }
}
