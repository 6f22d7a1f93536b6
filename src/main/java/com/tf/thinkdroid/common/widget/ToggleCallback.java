/*
 * Declares one callback with no arguments and no result, named onToggle.
 */
package com.tf.thinkdroid.common.widget;

public interface ToggleCallback {
    void onToggle();
}
