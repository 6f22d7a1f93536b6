package com.tf.thinkdroid.layout.rtl;

import android.view.View;
import android.view.ViewGroup;

/**
 * Delegate for an LTR linear layout. Simply forwards calls to properties to the
 * super, un-mirrored layout.
 */
final class LtrLinearLayoutDelegate implements LinearLayoutDelegate {

  /**
   * Every call goes to the layout's super methods, not its public overrides, which would route
   * back here.
   */
  final RTLSupportLinearLayout layout;
  
  LtrLinearLayoutDelegate(RTLSupportLinearLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void setGravity(int gravity) {
    layout.superSetGravity(gravity);
  }

  @Override
  public final void setPadding(int left, int top, int right, int bottom) {
    layout.superSetPadding(left, top, right, bottom);
  }

  @Override
  public final void addView(View child, int index, ViewGroup.LayoutParams params) {
    layout.superAddView(child, index, params);
  }
}
