package com.tf.thinkdroid.common.license;

/**
 * this class contains the salt for the license obfuscator
 *
 */
final class LicenseSalt {

  /**
   * Package-private and read only by LicenseChecker when building the policy.
   */
  static final byte[] salt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

}
