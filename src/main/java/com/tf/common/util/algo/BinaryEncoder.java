/*
 * Encodes bytes to Base64 three input bytes at a time: each group gives four alphabet characters,
 * and '=' takes the places of bytes missing from the last group.
 */
package com.tf.common.util.algo;

/**
 * Base64 encoder (RFC 2045 alphabet, padded, no line breaks).
 */
public final class BinaryEncoder {
	private static final char[] ALPHABET =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	private final int initialCapacity;

	public BinaryEncoder() {
		this(64);
	}

	/** @param initialCapacity the size of the output buffer to start with */
	public BinaryEncoder(int initialCapacity) {
		this.initialCapacity = initialCapacity;
	}

	public String encode(byte[] data) {
		// The exact output length is (n + 2) / 3 * 4, and the configured capacity is used instead
		// when it is larger.
		StringBuilder out = new StringBuilder(Math.max(initialCapacity, (data.length + 2) / 3 * 4));
		for (int i = 0; i < data.length; i += 3) {
			int b0 = data[i] & 0xff;
			int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
			int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
			out.append(ALPHABET[b0 >> 2]);
			out.append(ALPHABET[(b0 << 4 | b1 >> 4) & 63]);
			// Two bytes "Ma" (77, 97) give T, W and E, then one '=' because the third byte is
			// missing, so the result is "TWE=".
			out.append(i + 1 < data.length ? ALPHABET[(b1 << 2 | b2 >> 6) & 63] : '=');
			out.append(i + 2 < data.length ? ALPHABET[b2 & 63] : '=');
		}
		return out.toString();
	}
}
