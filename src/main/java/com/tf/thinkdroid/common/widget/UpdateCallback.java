package com.tf.thinkdroid.common.widget;

/**
 * Declares one callback with no arguments and no result, named onUpdate.
 */
public interface UpdateCallback {
    void onUpdate();
}
