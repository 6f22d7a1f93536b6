package com.tf.thinkdroid.show.common.concurrent;

/**
 * Receives the result of a LoadTask.
 */
public interface LoadCallback {
    void onLoaded(int what, Object result);

    void onLoadError(Throwable error);
}
