/*
 * Writes the low 32 bits big-endian: 0x01020304 gives bytes 1, 2, 3, 4, and higher bits are
 * dropped.
 */
package com.tf.write.model.util;

/**
 * Converts values to their byte form.
 */
public final class ValueCodec {

	public static final byte[] toBytes(long v) {
		byte[] b = new byte[4];
		b[3] = (byte) (v & 0xFF);
		b[2] = (byte) ((v >>> 8) & 0xFF);
		b[1] = (byte) ((v >>> 16) & 0xFF);
		b[0] = (byte) ((v >>> 24) & 0xFF);
		return b;
	}
}
