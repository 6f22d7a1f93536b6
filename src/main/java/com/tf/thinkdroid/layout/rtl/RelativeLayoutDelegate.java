package com.tf.thinkdroid.layout.rtl;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adds children to an {@link RTLSupportRelativeLayout}, mirrored or not.
 */
interface RelativeLayoutDelegate {
    void addView(View child, int index, ViewGroup.LayoutParams params);
}
