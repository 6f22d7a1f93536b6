/*
 * Draws the book view onto the given canvas for a thumbnail. Any exception is caught, so a drawing
 * failure is only logged and never propagates.
 */
package com.tf.thinkdroid.calc;

import android.graphics.Canvas;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.calc.view.BookView;

final class CalcViewerActivity$4
  implements Runnable
{
  final CalcViewerActivity activity;
  final BookView bookView;
  final Canvas canvas;

  CalcViewerActivity$4(CalcViewerActivity activity, BookView bookView, Canvas canvas)
  {
    this.activity = activity;
    this.bookView = bookView;
    this.canvas = canvas;
  }

  @Override
  public final void run()
  {
    try
    {
      this.bookView.draw(this.canvas);
    }
    catch (Exception e)
    {
      // With debug logging on, the full stack trace is logged; otherwise only the exception's
      // string form is logged.
      if (DebugLog.isDebugEnabled()) {
        Log.w("Calcdroid", "error on saving thumbnail", e);
      } else {
        Log.w("Calcdroid", "error on saving thumbnail: " + e);
      }
    }
  }
}
