/*
 * Declares one callback with no arguments and no result, named onFinished.
 */
package com.tf.thinkdroid.common.widget;

public interface FinishCallback {
    /**
     * 콜백 처리
     */
    void onFinished();
}
