/*
 * Coordinates syncing through one lazily created shared instance that holds the current SyncTask,
 * the listeners that task notifies, and a flag set once service metadata has loaded. startSync
 * runs a new task when none is running. Otherwise it stores a retry callback and cancels the
 * running task, and that task's onCancelled calls back to clear the task and start again.
 */
package com.tf.thinkdroid.drive.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.drive.DriveConfig;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.util.Vector;
import java.util.concurrent.ThreadPoolExecutor;

public final class SyncManager extends SyncEngine {
    private static SyncManager instance;
    /**
     * Raw Vector of SyncListener objects that SyncTask iterates to deliver start, finish and
     * cancel events.
     */
    Vector listeners;
    public SyncTask syncTask;
    public SyncCallback retryCallback;
    public boolean metadataLoaded;

    private SyncManager() {
        listeners = new Vector();
        metadataLoaded = false;
    }

    public static synchronized SyncManager getInstance() {
        if (instance == null)
            instance = new SyncManager();
        return instance;
    }

    /**
     * A pending or finished task counts as not running and is simply replaced; only a running task
     * takes the cancel-and-retry path, which returns without executing anything now.
     */
    public final void startSync(Context context) {
        while (true) {
            if (syncTask == null) {
                syncTask = new SyncTask(this, context);
                break;
            }
            if (!isRunning()) {
                syncTask = new SyncTask(this, context);
                break;
            }
            // restart once the running sync has been cancelled
            retryCallback = new SyncCallback() {
                @Override
                public final void onRetry() {
                    syncTask = null;
                    startSync(context);
                }
            };
            if (isRunning()) {
                syncTask.cancel(true);
                return;
            }
        }
        ThreadPoolExecutor threadPool = DriveConfig.threadPool;
        Void params[] = new Void[1];
        params[0] = null;
        DriveUtils.executeTask(syncTask, params);
    }

    public final void addListener(SyncListener listener) {
        listeners.add(listener);
    }

    /**
     * With no current task the engine is told the sync is cancelled.
     */
    @Override
    protected final boolean isCancelled() {
        if (syncTask == null)
            return true;
        else
            return syncTask.isCancelled();
    }

    public final void removeListener(SyncListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    /**
     * True only while the task's status is RUNNING; PENDING and FINISHED tasks give false.
     */
    public final boolean isRunning() {
        return syncTask != null
                && syncTask.getStatus() == AsyncTask.Status.RUNNING;
    }
}
