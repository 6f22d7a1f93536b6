package com.tf.thinkdroid.drive.dialog;

/**
 * Listener for Upgrade Task result.
 */
public interface UpgradeResultListener {

  /**
   * Called with whether the upgrade succeeded and the email it concerns.
   */
  void onResult(boolean isSuccess, String email);
  
}
