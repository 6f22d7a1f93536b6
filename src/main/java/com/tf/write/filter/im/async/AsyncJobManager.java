/*
 * Shares one priority queue between post and a single daemon worker that setEnabled starts the
 * first time it is switched on. setEnabled(true) must come before any post for the jobs to be
 * queued rather than run inline.
 */
package com.tf.write.filter.im.async;

import com.tf.base.TFLog;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Runs posted import jobs one at a time on a worker thread, in job order. While disabled, posted
 * jobs run at once on the caller's thread.
 */
public final class AsyncJobManager {
    /**
     * take() hands out the smallest job by its compareTo, not the oldest posted one.
     */
    private static final PriorityBlockingQueue queue = new PriorityBlockingQueue();
    private static volatile boolean enabled;
    private static Thread worker;

    private AsyncJobManager() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static synchronized void setEnabled(boolean on) {
        enabled = on;
        // Later calls never start a second worker. Disabling leaves the thread running, so jobs
        // already queued still drain.
        if (on && worker == null) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            ((IAsyncJob) queue.take()).execute();
                        } catch (InterruptedException e) {
                            // Interruption is the only way the loop ends.
                            return;
                        } catch (Throwable t) {
                            // A failing job is logged and the loop moves on.
                            TFLog.e(TFLog.Category.GENERAL, t.getMessage(), t);
                        }
                    }
                }
            }, "AsyncJobManager");
            worker.setDaemon(true);
            worker.start();
        }
    }

    public static void post(IAsyncJob job) {
        if (enabled) {
            queue.add(job);
        } else {
            job.execute();
        }
    }
}
