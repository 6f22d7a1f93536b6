package com.seltatec.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
	private StreamUtils() {
	}

	/** Copies until end of stream; neither stream is closed. */
	public static long copy(InputStream in, OutputStream out) throws IOException {
		return FileUtils.copy(in, out);
	}
}
