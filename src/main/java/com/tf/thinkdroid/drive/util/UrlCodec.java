package com.tf.thinkdroid.drive.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** URL-encodes query values (UTF-8) for the drive API. */
final class UrlCodec {
	private UrlCodec() {
	}

	static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8");
	}
}
