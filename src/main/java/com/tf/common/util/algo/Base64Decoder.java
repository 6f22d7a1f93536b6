/*
 * Decodes Base64 text through ByteArrayCodec's MIME decoder and turns its IllegalArgumentException
 * for malformed input into an IOException.
 */
package com.tf.common.util.algo;

/**
 * Binary data of Base64 text.
 */
public class Base64Decoder {
	public byte[] decode(String text) throws java.io.IOException {
		try {
			return ByteArrayCodec.decode(text);
		} catch (IllegalArgumentException e) {
			throw new java.io.IOException("malformed Base64 text", e);
		}
	}
}
