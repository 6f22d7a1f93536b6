package com.tf.thinkdroid.drive.sync;

/**
 * Status of the items which are in the sync conflict
 */
public enum SyncContentConflictStatus {
  /**
   * CREATED is passed for both sides when a new local item matches an existing remote one.
   */
  CREATED,
  
  NOTEXIST,
  
  MODIFIED
}
