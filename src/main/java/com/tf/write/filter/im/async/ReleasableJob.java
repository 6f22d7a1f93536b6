package com.tf.write.filter.im.async;

/**
 * A job that holds resources until the asynchronous work that needs them is done.
 */
public interface ReleasableJob {
    void release();
}
