/*
 * Mirroring delegate that RTLSupportLinearLayout uses when its context should be mirrored. Each
 * method rewrites its arguments and then hands them to the layout's super* bridge, so LinearLayout
 * applies the mirrored values.
 */
package com.tf.thinkdroid.layout.rtl;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Delegate for an RTL linear layout. Reverses Gravity when setting a value,
 * flips values for padding and margins and adds children (in a horizontal
 * orientation) reversed.
 */
final class RtlLinearLayoutDelegate implements LinearLayoutDelegate {

  final RTLSupportLinearLayout layout;
  
  RtlLinearLayoutDelegate(RTLSupportLinearLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void setGravity(int gravity) {
    // Clearing LEFT also clears the shared axis bit, and OR-ing RIGHT sets it again. So LEFT|TOP
    // becomes RIGHT|TOP, and a value with neither side, such as TOP, gains RIGHT.
    if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
      gravity &= ~Gravity.LEFT;
      gravity |= Gravity.RIGHT;
    } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
      gravity &= ~Gravity.RIGHT;
      gravity |= Gravity.LEFT;
    } else {
      gravity |= Gravity.RIGHT;
    }
    layout.superSetGravity(gravity);
  }

  @Override
  public final void setPadding(int left, int top, int right, int bottom) {
    layout.superSetPadding(right, top, left, bottom);
  }

  @Override
  public final void addView(View child, int index, ViewGroup.LayoutParams params) {
    // Only horizontal layouts reverse positions. Append (-1) becomes 0, and index i becomes
    // childCount - i. For example, with 3 children, index 1 maps to 2 and index 0 maps to 3, the
    // end.
    if (layout.getOrientation() == LinearLayout.HORIZONTAL) {
      if (index == -1) {
        index = 0;
      } else {
        index = layout.getChildCount() - index;
      }
    }
    // Margins are swapped on the passed params object itself, so the caller's object changes too.
    // Params of other types keep their margins as given.
    if (params instanceof LinearLayout.LayoutParams) {
      int leftMargin = ((LinearLayout.LayoutParams) params).leftMargin;
      ((LinearLayout.LayoutParams) params).leftMargin = 
        ((LinearLayout.LayoutParams) params).rightMargin;
      ((LinearLayout.LayoutParams) params).rightMargin = leftMargin;
    }
    child.setLayoutParams(params);
    layout.superAddView(child, index, params);
  }
}
