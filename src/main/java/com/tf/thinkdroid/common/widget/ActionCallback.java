/*
 * Declares one callback with no arguments and no result, named onAction.
 */
package com.tf.thinkdroid.common.widget;

public interface ActionCallback {
    /**
     * 콜백 실행.
     */
    void onAction();
}
