package com.tf.thinkdroid.layout.rtl;

import android.view.View;
import android.view.ViewGroup;

/**
 * Delegate for an LTR relative layout: adds children as they are.
 */
final class LtrRelativeLayoutDelegate implements RelativeLayoutDelegate {

    final RTLSupportRelativeLayout layout;

    LtrRelativeLayoutDelegate(RTLSupportRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        layout.superAddView(child, index, params);
    }
}
