package com.seltatec.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the window [offset, offset + length) of a binary.
 */
public class PartialInputStream extends InputStream {
	private final InputStream in;
	private int remaining;

	public PartialInputStream(RoBinary source, int offset, int length) throws IOException {
		in = source.openStream();
		long toSkip = offset;
		while (toSkip > 0) {
			long n = in.skip(toSkip);
			if (n <= 0) {
				if (in.read() < 0) {
					break;
				}
				n = 1;
			}
			toSkip -= n;
		}
		remaining = length;
	}

	@Override
	public int read() throws IOException {
		if (remaining <= 0) {
			return -1;
		}
		int b = in.read();
		if (b >= 0) {
			remaining--;
		}
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (remaining <= 0) {
			return -1;
		}
		int n = in.read(b, off, Math.min(len, remaining));
		if (n > 0) {
			remaining -= n;
		}
		return n;
	}

	@Override
	public int available() throws IOException {
		return Math.min(remaining, in.available());
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
