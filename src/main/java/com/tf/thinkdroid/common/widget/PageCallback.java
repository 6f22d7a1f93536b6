/*
 * Callback that receives a page number and a boolean flag on each onPageChanged call.
 */
package com.tf.thinkdroid.common.widget;

public interface PageCallback {
    void onPageChanged(int page, boolean start);
}
