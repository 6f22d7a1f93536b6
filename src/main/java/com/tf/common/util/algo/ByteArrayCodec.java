package com.tf.common.util.algo;

/**
 * Base64 (RFC 2045) coding of byte arrays; decoding skips line breaks and other whitespace.
 */
public final class ByteArrayCodec {
	private ByteArrayCodec() {
	}

	public static String encode(byte[] data) {
		return new BinaryEncoder(data.length * 4 / 3 + 4).encode(data);
	}

	public static byte[] decode(String text) {
		return java.util.Base64.getMimeDecoder().decode(text);
	}
}
