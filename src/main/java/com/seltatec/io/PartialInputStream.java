/*
 * Exposes one byte range of a RoBinary as a seekable stream. The constructor opens the source and
 * skips to offset. remaining counts the bytes left in the window, the position is length minus
 * remaining, and reads and seeks keep remaining in step with the source stream.
 */
package com.seltatec.io;

import java.io.IOException;
import java.io.InputStream;

import com.tf.io.SeekableInputStream;

/**
 * Reads the window [offset, offset + length) of a binary; positions count from the window's start.
 */
public class PartialInputStream extends InputStream implements SeekableInputStream {
	private final RoBinary source;
	private final int offset;
	private final int length;
	private InputStream in;
	private int remaining;

	public PartialInputStream(RoBinary source, int offset, int length) throws IOException {
		this.source = source;
		this.offset = offset;
		this.length = length;
		in = source.openStream();
		skipSource(offset);
		remaining = length;
	}

	/**
	 * When skip makes no progress, a single read tells a stall from end of stream: a byte read
	 * counts as one skipped, and end of stream ends the loop.
	 */
	private void skipSource(long toSkip) throws IOException {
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
	}

	public long getPosition() {
		return length - remaining;
	}

	/** Moves to pos within the window (clamped to its bounds); going back reopens the source. */
	public void setPosition(long pos) throws IOException {
		pos = Math.max(0, Math.min(pos, length));
		long cur = getPosition();
		// The source only moves forward, so going back reopens it and skips offset plus pos from
		// its start; e.g. offset 10 and pos 3 skip 13 bytes.
		if (pos < cur) {
			in.close();
			in = source.openStream();
			skipSource(offset + pos);
		} else {
			skipSource(pos - cur);
		}
		remaining = (int) (length - pos);
	}

	public int getLength() {
		return length;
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
