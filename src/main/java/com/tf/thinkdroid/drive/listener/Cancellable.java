package com.tf.thinkdroid.drive.listener;

/**
 * Interface to check cancel state.
 */
public interface Cancellable {

  /**
   * Returns whether this instance has been cancelled.
   * 
   * @return true, if cancelled; false, otherwise.
   */
  boolean isCancelled();
}
