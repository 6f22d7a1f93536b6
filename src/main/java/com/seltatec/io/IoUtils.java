package com.seltatec.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Io helpers called by the application layer; the work is done by FileUtils.
 */
public final class IoUtils {
	private IoUtils() {
	}

	public static boolean delete(File f) {
		return FileUtils.delete(f);
	}

	public static long copy(InputStream in, OutputStream out) throws IOException {
		return FileUtils.copy(in, out);
	}

	public static void closeQuietly(Closeable c) {
		FileUtils.closeQuietly(c);
	}
}
