package com.tf.thinkdroid.common.widget;

/**
 * Told the text encoding the user picks for a text file, or that the picker was left.
 */
public interface EncodingListener {
    void onEncodingSelected(String encoding);

    void onCancelled();
}
