package com.seltatec.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream and file helpers of the io layer.
 */
public final class FileUtils {
	private static final int BUFFER_SIZE = 8192;

	/** Set when a copy failed with an I/O error, cleared when one starts. */
	public static boolean copyFailed;

	/** While set (e.g. media of a running slide show still open), cleanUp is postponed. */
	public static boolean deferCleanup;

	/** Set when cleanUp was asked for while deferCleanup was set. */
	public static boolean cleanupRequested;

	private FileUtils() {
	}

	/** Copies until end of stream; returns the byte count. Neither stream is closed. */
	public static long copy(InputStream in, OutputStream out) throws IOException {
		copyFailed = false;
		byte[] buf = new byte[BUFFER_SIZE];
		long total = 0;
		int n;
		try {
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				total += n;
			}
		} catch (IOException e) {
			copyFailed = true;
			throw e;
		}
		return total;
	}

	/** Copies at most size bytes; returns the count copied. */
	public static long copy(InputStream in, OutputStream out, long size) throws IOException {
		byte[] buf = new byte[BUFFER_SIZE];
		long total = 0;
		while (total < size) {
			int n = in.read(buf, 0, (int) Math.min(buf.length, size - total));
			if (n == -1) {
				break;
			}
			out.write(buf, 0, n);
			total += n;
		}
		return total;
	}

	public static long copyStream(InputStream in, OutputStream out) throws IOException {
		return copy(in, out);
	}

	/** Reads exactly len bytes into b at off, failing on an early end of stream. */
	public static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
		while (len > 0) {
			int n = in.read(b, off, len);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
			len -= n;
		}
	}

	/** Reads the rest of the stream as UTF-8 text. */
	public static String readAsString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toString("UTF-8");
	}

	/** Closes c if not null; an IOException is printed, not thrown. */
	public static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Closes c if not null, ignoring any failure. */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** Deletes a file, or a directory with all it holds. */
	public static boolean delete(File f) {
		if (f == null || !f.exists()) {
			return false;
		}
		deleteChildren(f);
		return f.delete();
	}

	/**
	 * Deletes everything inside the directory dir, keeping dir itself. While deferCleanup is set
	 * nothing is deleted and cleanupRequested records the request.
	 */
	public static void cleanUp(File dir) {
		if (deferCleanup) {
			cleanupRequested = true;
			return;
		}
		deleteChildren(dir);
	}

	private static void deleteChildren(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
	}
}
