package com.tf.thinkdroid.drive.sync;

/**
 * The local side of a sync pair; it adds the local deletion mark to SyncEntry.
 */
public interface SyncSourceItem extends SyncEntry {

  /**
   * @return true if this item is checked as deleted, false otherwise
   */
  public boolean isDeleted();

}
