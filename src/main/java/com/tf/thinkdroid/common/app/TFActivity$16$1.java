package com.tf.thinkdroid.common.app;

import android.content.DialogInterface;

/**
 * "OK" / "Close" of the out-of-memory alert: the viewer closes.
 */
final class TFActivity$16$1
  implements DialogInterface.OnClickListener
{
  final TFActivity$16 outer;

  TFActivity$16$1(TFActivity$16 outer)
  {
    this.outer = outer;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.outer.activity.finish();
  }
}
