/*
 * Task that onPostCreate posts 500 ms after start, to launch the checked launchIntent taken from
 * the activity's extras.
 */
package com.tf.thinkdroid.common.app;

final class TFActivity$18
  implements Runnable
{
  final TFActivity activity;

  TFActivity$18(TFActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    this.activity.startActivity(this.activity.launchIntent);
  }
}
