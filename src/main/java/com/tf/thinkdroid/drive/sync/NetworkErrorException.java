/*
 * Raised for server error code 1000 during sync calls.
 */
package com.tf.thinkdroid.drive.sync;

public class NetworkErrorException extends SyncException {
  private static final long serialVersionUID = 1L;
}
