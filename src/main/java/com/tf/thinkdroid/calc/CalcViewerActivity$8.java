/*
 * Hides the surface cover view, which stays invisible but keeps its layout space, and then sets up
 * the activity's views.
 */
package com.tf.thinkdroid.calc;

import android.view.View;
import com.tf.thinkdroid.amlite.R;

final class CalcViewerActivity$8
  implements Runnable
{
  final CalcViewerActivity activity;

  CalcViewerActivity$8(CalcViewerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.findViewById(R.id.calc_surface_cover).setVisibility(View.INVISIBLE);
    this.activity.setupViews();
  }
}
