package com.tf.thinkdroid.drive.util;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * An blocking queue which work as LIFO queue
 */
class LifoBlockingQueue extends LinkedBlockingDeque {

    /**
     * ThreadPoolExecutor enqueues through offer(). Pushing to the head makes workers take the most
     * recently submitted task first.
     */
    @Override
    public boolean offer(Object o) {
        return offerFirst((Runnable) o);
    }
}
