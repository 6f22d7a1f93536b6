package com.tf.common.util.algo;

/**
 * Binary data of Base64 text.
 */
public class Base64Decoder {
	public byte[] decode(String text) {
		return ByteArrayCodec.decode(text);
	}
}
