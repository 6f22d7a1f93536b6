/*
 * Receives sync lifecycle events: a start, then either a finish with its report or a cancel.
 */
package com.tf.thinkdroid.drive.sync;

public interface SyncListener {

    public void onSyncStart();

    public void onSyncFinish(SyncReport report);

    public void onSyncCancel();
}
