/*
 * A HandlerWorker with no state of its own, started at priority 0; stop is the base stop.
 */
package com.tf.thinkdroid.show.common.concurrent;

import com.tf.thinkdroid.show.ShowActivity;

public final class SimpleWorker extends HandlerWorker {

    public SimpleWorker(ShowActivity activity, LoadTask loader, LoadCallback callback, int priority) {
        super(activity, loader, callback, 0);
    }

    @Override
    public final void stop() {
        super.stop();
    }
}
