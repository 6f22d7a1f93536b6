package com.tf.thinkdroid.drive.sync;

/**
 * What the engine compares on both sides: online id and modification time.
 */
public interface SyncEntry {

  /**
   * @return last modified time
   */
  public abstract long getLastModified();

  /**
   * @return the onlineId
   */
  public abstract String getOnlineId();

}
