/*
 * Declares one callback with no arguments and no result, named onRefresh.
 */
package com.tf.thinkdroid.common.widget;

public interface RefreshCallback {
    void onRefresh();
}
