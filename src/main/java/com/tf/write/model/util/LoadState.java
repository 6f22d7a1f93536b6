/*
 * Exposes a static initialized flag, starting false, that is read under the class lock.
 */
package com.tf.write.model.util;

import java.util.ArrayList;

public final class LoadState {

	private static ArrayList cache = null;
	private static boolean initialized = false;

	public static synchronized boolean isInitialized() {
		return initialized;
	}
}
