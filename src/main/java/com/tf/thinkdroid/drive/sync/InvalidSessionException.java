/*
 * Raised for server error codes 12 and 13 during sync calls.
 */
package com.tf.thinkdroid.drive.sync;

public class InvalidSessionException extends SyncException {
  private static final long serialVersionUID = 1L;
}
