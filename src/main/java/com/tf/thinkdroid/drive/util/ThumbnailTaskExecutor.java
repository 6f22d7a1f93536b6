/*
 * Runs thumbnail tasks on a fixed pool of four threads that it names itself, logging submissions
 * and completions when debug logging is on. Its queue pushes new tasks to the front, so when all
 * threads are busy the most recently submitted task runs next.
 */
package com.tf.thinkdroid.drive.util;

import android.view.ViewGroup;

import com.tf.base.DebugLog;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThumbnailTaskExecutor extends ThreadPoolExecutor implements
        ThreadFactory {
    private static int threadCount = 0;

    /**
     * View container for loading task
     */
    public ViewGroup container = null;

    public ThumbnailTaskExecutor() {
        // execute hands surplus work to the queue's offer, which LifoBlockingQueue turns into
        // offerFirst.
        super(4, 4, 1,
                TimeUnit.SECONDS, new LifoBlockingQueue());
        setThreadFactory(this);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

        if (DebugLog.isDebugEnabled()) {
            DriveUtils.log("ThumbnailTaskExecutor", t + " executed " + r + " Queue length : " + getQueue().size());
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);

        if (DebugLog.isDebugEnabled()) {
            DriveUtils.log("ThumbnailTaskExecutor", "beforeExecute() " + r + " will be handled by " + t + " Queue length : " + getQueue().size());
        }
    }

    @Override
    public void execute(Runnable command) {
        if (DebugLog.isDebugEnabled()) {
            DriveUtils.log("ThumbnailTaskExecutor", "execute : " + command + " Queue length : "  + getQueue().size());
        }

        super.execute(command);
    }

    @Override
    public Thread newThread(Runnable r) {
        // Each new thread gets the next number, e.g. ThumbnailTaskExecutor-0 through -3.
        return new Thread(r, "ThumbnailTaskExecutor-" + threadCount++);
    }

}
