package com.tf.thinkdroid.layout.rtl;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets gravity, padding and children of an {@link RTLSupportLinearLayout}, mirrored or not.
 */
interface LinearLayoutDelegate {
    void setGravity(int gravity);

    void setPadding(int left, int top, int right, int bottom);

    void addView(View child, int index, ViewGroup.LayoutParams params);
}
