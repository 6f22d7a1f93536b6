package com.tf.thinkdroid.common.util;

import android.net.Uri;

/**
 * Holder to carry a Uri object.
 */
public final class UriHolder {

	/**
	 * A single static Uri shared across the process, not per instance.
	 */
	static Uri uri;

}
