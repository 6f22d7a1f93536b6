package com.seltatec.io;

import java.io.Closeable;

public final class CloseUtil {
	private CloseUtil() {
	}

	/** Closes c if not null, ignoring any failure. */
	public static void close(Closeable c) {
		FileUtils.closeQuietly(c);
	}
}
