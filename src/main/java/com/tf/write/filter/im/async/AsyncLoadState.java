/*
 * Maps each document to one lazily created state. The state is held weakly, so it can be dropped
 * once the document is no longer reachable. Every accessor on a state synchronizes on that state.
 */
package com.tf.write.filter.im.async;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Per-document count of the async jobs handed out and whether the import itself has finished.
 */
public final class AsyncLoadState {
    private static final Map states = new WeakHashMap();

    private int jobCount;
    private boolean finished;

    /**
     * Synchronized on the class, so two threads asking for the same document get the same
     * instance.
     */
    public static synchronized AsyncLoadState of(Object document) {
        AsyncLoadState state = (AsyncLoadState) states.get(document);
        if (state == null) {
            state = new AsyncLoadState();
            states.put(document, state);
        }
        return state;
    }

    /**
     * Returns the count before incrementing, so indices run 0, 1, 2. After three calls,
     * getJobCount gives 3.
     */
    public synchronized int nextJobIndex() {
        return jobCount++;
    }

    public synchronized int getJobCount() {
        return jobCount;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    public synchronized void setFinished(boolean finished) {
        this.finished = finished;
    }
}
