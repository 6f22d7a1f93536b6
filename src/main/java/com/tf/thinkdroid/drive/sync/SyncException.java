package com.tf.thinkdroid.drive.sync;

/**
 * It is an exception which is thrown in synchronize process
 */
public class SyncException extends Exception {
  /**
   * Common base type, so callers can catch session and network failures in one place.
   */
  private static final long serialVersionUID = 1L;    
}
