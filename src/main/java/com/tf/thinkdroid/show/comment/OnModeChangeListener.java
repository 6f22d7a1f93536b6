package com.tf.thinkdroid.show.comment;

/**
 * Listener notified when the mode of a {@link ShowCommentEditText} changes.
 */
public interface OnModeChangeListener {

    /**
     * Values are the mode constants of ShowCommentEditText, passed as plain ints.
     */
    void onModeChanged(int oldMode, int newMode);
}
