package com.tf.thinkdroid.drive.util;

/** Called once an OAuth sign-in has produced an access token. */
public interface OAuthListener {
	void onAuthorized();
}
