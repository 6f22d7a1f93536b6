/*
 * Declares one callback with no arguments and no result, named onFocusRequest.
 */
package com.tf.thinkdroid.common.widget;

public interface FocusRequestCallback {
    void onFocusRequest();
}
