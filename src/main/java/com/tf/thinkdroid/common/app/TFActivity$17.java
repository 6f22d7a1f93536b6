/*
 * Touch time-out task that dimTimeOutViews schedules. If any registered time-out view still has
 * focus, it calls dimTimeOutViews again, which brightens the views and re-posts this task. Dimming
 * therefore waits until focus leaves all of them. Then each DimmedTimeOutView is dimmed and every
 * other registered view is hidden.
 */
package com.tf.thinkdroid.common.app;

import android.view.View;

import com.tf.thinkdroid.common.widget.DimmedTimeOutView;

final class TFActivity$17
  implements Runnable
{
  final TFActivity activity;

  TFActivity$17(TFActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    for (int i = 0; i < this.activity.timeOutViews.size(); i++)
    {
      if (((View)this.activity.timeOutViews.get(i)).hasFocus())
      {
        this.activity.dimTimeOutViews();
        return;
      }
    }
    for (int j = 0; j < this.activity.timeOutViews.size(); j++)
    {
      View view = (View)this.activity.timeOutViews.get(j);
      if (view instanceof DimmedTimeOutView) {
        ((DimmedTimeOutView)view).dimDrawables();
      } else {
        view.setVisibility(View.GONE);
      }
    }
  }
}
