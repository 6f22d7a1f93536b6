/*
 * Contract for starting a licence check, implemented by LicenseChecker.
 */
package com.tf.thinkdroid.common.license;

public interface LicenseVerifier {
	void checkLicense();
}
