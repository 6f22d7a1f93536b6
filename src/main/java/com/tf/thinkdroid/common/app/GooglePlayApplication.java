/*
 * Application variant whose license verifier is a LicenseChecker, and which runs a license check
 * when the process terminates.
 */
package com.tf.thinkdroid.common.app;

import com.tf.thinkdroid.common.license.LicenseChecker;
import com.tf.thinkdroid.common.license.LicenseVerifier;

public class GooglePlayApplication extends TFApplication {

	@Override
	public final LicenseVerifier createLicense() {
		return new LicenseChecker(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

		license.checkLicense();
	}
}
