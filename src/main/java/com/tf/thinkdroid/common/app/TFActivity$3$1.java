/*
 * Runnable posted by TFActivity$3 after it creates an icon menu item view, so the view is restyled
 * later rather than during inflation. It swaps in the menu selector background, applies the
 * captured primary text colour and paints the parent black. A view that is not a TextView, or a
 * parent that is not a ViewGroup, throws ClassCastException. The exception is printed and the
 * remaining steps are skipped.
 */
package com.tf.thinkdroid.common.app;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;

final class TFActivity$3$1
  implements Runnable
{
  final TFActivity$3 factory;
  final View view;

  TFActivity$3$1(TFActivity$3 factory, View view)
  {
    this.factory = factory;
    this.view = view;
  }
  
  @Override
  public final void run()
  {
    try
    {
      Drawable selector = this.factory.activity.getResources().getDrawable(R.drawable.menu_selector);
      this.view.setBackgroundColor(Color.TRANSPARENT);
      this.view.setBackgroundDrawable(selector);
      ((TextView)this.view).setTextColor(this.factory.primaryColor);
      ((ViewGroup)this.view.getParent()).setBackgroundColor(Color.BLACK);
    }
    catch (ClassCastException e)
    {
      e.printStackTrace();
    }
  }
}
