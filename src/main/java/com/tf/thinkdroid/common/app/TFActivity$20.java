/*
 * Posted from onDestroy when the activity is finishing. It ends the whole process with
 * System.exit(0) once the handler reaches it.
 */
package com.tf.thinkdroid.common.app;

final class TFActivity$20
  implements Runnable
{
  final TFActivity activity;

  TFActivity$20(TFActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    System.exit(0);
  }
}
