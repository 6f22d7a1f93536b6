package com.tf.thinkdroid.drive.util;

import android.app.Activity;

/**
 * Stand-in for the Google web sign-in (no Google services here): it authorizes at once with a
 * token naming the Google user, "google:" + e-mail, which the replacement drive server accepts
 * for its Google login and sign-up calls. The user is the system property tf.drive.googleUser.
 */
public class GoogleOAuth {
	public static final String[] SCOPES = {"https://www.googleapis.com/auth/userinfo.email"};

	private String accessToken;

	public void authorize(Activity activity, OAuthListener listener) {
		accessToken = "google:" + System.getProperty("tf.drive.googleUser", "google.user@example.com");
		listener.onAuthorized();
	}

	public String getAccessToken() {
		return accessToken;
	}
}
