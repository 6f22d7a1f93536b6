package com.tf.thinkdroid.common.dialog;

/**
 * Receives the text entered in an {@link InputDialog} when it closes; null when it was cancelled.
 */
public interface InputDialogCallback {
    void onInput(String text);
}
