package com.tf.thinkdroid.show.common.concurrent;

/**
 * Loads the object for a request id on a worker thread.
 */
public interface LoadTask {
    Object load(int what);

    void cancel(int what);
}
