/*
 * FinderEditRow calls this with the text field's new focus state.
 */
package com.tf.thinkdroid.common.widget;

public interface FocusChangeCallback {
    void onFocusChanged(boolean hasFocus);
}
