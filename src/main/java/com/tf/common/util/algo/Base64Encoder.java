package com.tf.common.util.algo;

/**
 * Base64 text of binary data.
 */
public class Base64Encoder {
	public String encode(byte[] data) {
		return ByteArrayCodec.encode(data);
	}
}
