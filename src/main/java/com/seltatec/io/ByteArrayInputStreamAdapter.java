/*
 * Byte array stream whose read position can be read and moved.
 */
package com.seltatec.io;

import com.tf.io.SeekableInputStream;

import java.io.ByteArrayInputStream;

/**
 * A seekable stream over a byte array.
 */
public class ByteArrayInputStreamAdapter extends ByteArrayInputStream implements SeekableInputStream {

	public ByteArrayInputStreamAdapter(byte[] buf) {
		super(buf);
	}

	public long getPosition() {
		return pos;
	}

	public void setPosition(long position) {
		// Positions past the end clamp to count, so setPosition(100) over 10 bytes makes reads
		// return -1.
		pos = (int) Math.min(position, count);
	}

	public int getLength() {
		return count;
	}
}
