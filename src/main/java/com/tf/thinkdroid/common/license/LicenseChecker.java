/*
 * Builds a licensing policy from the salt, the package name and the device's ANDROID_ID, hands it
 * with a key to a checker, and runs that checker when checkLicense is called.
 */
package com.tf.thinkdroid.common.license;

import android.content.Context;
import android.provider.Settings;

import com.android.vending.licensing.h;
import com.android.vending.licensing.n;

public final class LicenseChecker implements LicenseVerifier {
	private Context context = null;
	private h checker = null;
	private n policy = null;
	
	public LicenseChecker(Context context) {
		this.context = context;
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		policy = new n(context, new com.android.vending.licensing.a(LicenseSalt.salt, context.getPackageName(), deviceId));
		
		checker = new h(context, policy, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
	}
	
	@Override
	public final void checkLicense() {
		checker.a();
	}

}
