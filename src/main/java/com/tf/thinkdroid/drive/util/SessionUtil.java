package com.tf.thinkdroid.drive.util;

import android.content.Context;
import android.webkit.CookieManager;

/** Forgets the signed-in session: the stored account fields and the web sign-in cookies. */
public final class SessionUtil {
	private SessionUtil() {
	}

	public static void clear(Context context) {
		DriveSettings.getInstance(context).resetAccount("MyStorage");
		CookieManager.getInstance().removeAllCookies(null);
	}
}
