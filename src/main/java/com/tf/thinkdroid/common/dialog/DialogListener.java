package com.tf.thinkdroid.common.dialog;

/**
 * Receives what the user typed in a dialog that a loader opened (the document password).
 */
public interface DialogListener {
    void setPassword(String password);
}
