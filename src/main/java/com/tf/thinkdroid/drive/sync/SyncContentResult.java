/*
 * Carries one item's outcome from a SyncDataSource to SyncEngine, SyncAllTask and the
 * failed-results list, with statuses set only for conflicts.
 */
package com.tf.thinkdroid.drive.sync;

import com.tf.thinkdroid.drive.util.SeltaTecException;

/**
 * The result object from each item sync
 */
public final class SyncContentResult {
  boolean success;
  SyncSourceItem item;
  SyncEntry entry;
  FailReason failReason;
  SyncContentConflictStatus localStatus;
  SyncContentConflictStatus remoteStatus;
  SeltaTecException error;

  public enum FailReason {
    CONFLICT, ERROR
  }
}
