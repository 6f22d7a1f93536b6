package com.tf.thinkdroid.drive.util;

import android.app.Activity;

/**
 * Stand-in for Facebook sign-in (no Facebook SDK here): it authorizes at once with a token naming
 * the Facebook user, "facebook:" + e-mail, which the replacement drive server accepts for its
 * Facebook login and sign-up calls. The user is the system property tf.drive.facebookUser.
 */
public class FacebookOAuth {
	private String accessToken;

	public void authorize(Activity activity, OAuthListener listener) {
		accessToken = "facebook:" + System.getProperty("tf.drive.facebookUser", "facebook.user@example.com");
		listener.onAuthorized();
	}

	public String getAccessToken() {
		return accessToken;
	}
}
