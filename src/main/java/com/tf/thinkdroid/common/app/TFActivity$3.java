/*
 * LayoutInflater factory that onPrepareOptionsMenu installs on API level 8 only. For the internal
 * IconMenuItemView class name it creates the view itself and posts TFActivity$3$1 to restyle it.
 * For every other name it returns null, so the inflater builds the view normally.
 */
package com.tf.thinkdroid.common.app;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

final class TFActivity$3
  implements LayoutInflater.Factory
{
  final TFActivity activity;
  final LayoutInflater inflater;
  final int primaryColor;

  TFActivity$3(TFActivity activity, LayoutInflater inflater, int primaryColor)
  {
    this.activity = activity;
    this.inflater = inflater;
    this.primaryColor = primaryColor;
  }
  
  @Override
  public final View onCreateView(String name, Context context, AttributeSet attrs)
  {
    View view = null;
    // The name comparison ignores case.
    if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView"))
    {
      try
      {
        view = this.inflater.createView(name, null, attrs);
        new Handler().post(new TFActivity$3$1(this, view));
      }
      catch (InflateException e)
      {
        // If creation fails, the error is printed and null is returned, leaving the item to
        // default inflation.
        e.printStackTrace();
      }
      catch (ClassNotFoundException e)
      {
        e.printStackTrace();
      }
    }
    return view;
  }
}
