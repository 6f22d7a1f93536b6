/*
 * Callback that SyncTask's cancellation handler invokes so SyncManager can start a fresh sync.
 */
package com.tf.thinkdroid.drive.sync;

public interface SyncCallback {

    public abstract void onRetry();
}
