package com.tf.thinkdroid.common.widget;

/**
 * Parameterless callback that runs the action bound to a click.
 */
public interface ClickCallback {
    /**
     * 클릭 이벤트 처리
     */
    void onClickAction();
}
