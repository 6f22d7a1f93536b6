/*
 * Horizontal LinearLayout used as an action bar: full parent width, fixed height from a dimen
 * resource, themed background, and children centered vertically. The one-argument addView gives
 * children without layout params wrap-content params centered vertically. Children with existing
 * LinearLayout params get vertical centering added to them, and other param types pass through
 * unchanged.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tf.thinkdroid.amlite.R;

public class TFActionBar extends LinearLayout {
  private Context context;

  public TFActionBar(Context context) {
    super(context);

    initView();
  }

  public TFActionBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    initView();
  }

  private void initView() {
    context = getContext();

    Resources res = context.getResources();
    int height = res.getDimensionPixelSize(R.dimen.actionbar_height);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, height);
    setLayoutParams(params);
    setGravity(Gravity.CENTER_VERTICAL);
    setPadding(0, 0, 0, 0);
    setBackgroundDrawable(res.getDrawable(R.drawable.actionbar_background));
  }

  @Override
  public void addView(View child) {
    ViewGroup.LayoutParams params = child.getLayoutParams();

    if (params == null) {
      params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      ((LinearLayout.LayoutParams)params).gravity = Gravity.CENTER_VERTICAL;
    } else if (params instanceof LinearLayout.LayoutParams) {
      ((LinearLayout.LayoutParams)params).gravity |= Gravity.CENTER_VERTICAL;
    }

    // Only this one-argument addView is overridden; calls to the other addView overloads skip the
    // gravity adjustment.
    addView(child, params);
  }
}
