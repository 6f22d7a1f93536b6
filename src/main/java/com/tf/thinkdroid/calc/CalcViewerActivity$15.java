/*
 * Forwards the clicked position and row id to the activity's onItemSelected. The clicked view and
 * the adapter view are not used.
 */
package com.tf.thinkdroid.calc;

import android.view.View;
import android.widget.AdapterView;

final class CalcViewerActivity$15
  implements AdapterView.OnItemClickListener
{
  final CalcViewerActivity activity;

  CalcViewerActivity$15(CalcViewerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.activity.onItemSelected(position, id);
  }
}
