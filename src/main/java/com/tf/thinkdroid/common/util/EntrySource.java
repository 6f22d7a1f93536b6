/*
 * Indexed named input streams, read by FileUtils.createZip from 0 to getCount() - 1.
 */
package com.tf.thinkdroid.common.util;

import java.io.InputStream;

public interface EntrySource {
	int getCount();
	InputStream getInputStream(int index);
	String getName(int index);
}
