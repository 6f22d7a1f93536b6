/*
 * Wraps a PrefixedString followed by a terminator. Reading skips one terminator byte for the
 * single-byte form or two for UTF-16. toBytes always writes the UTF-16 form followed by two zero
 * bytes.
 */
package com.tf.write.model.formfield;

import com.tf.base.TFLog;

import java.io.IOException;
import java.io.InputStream;

public final class TerminatedString {

	public PrefixedString text;

	public TerminatedString() {

	}

	public TerminatedString(InputStream input) {
		this(input, false);
	}

	public TerminatedString(InputStream input, boolean ansi) {
		// The prefixed text is read first so the skip lands on the terminator; a short skip is
		// logged, not thrown.
		text = new PrefixedString(input, ansi);

		long skipSize = 2;
		if (ansi) {
			skipSize = 1;
		}
		try {
			long read = input.skip(skipSize);
			if (read != skipSize) {
				throw new IOException("Can`t skip CH_TERM");
			}
		} catch (IOException e) {
			TFLog.verbose(TFLog.Category.WRITE, "exception on Xstz", e);
		}
	}

	public TerminatedString(String value) {
		this.text = new PrefixedString(value);
	}

	/** 
	 * Default is unicode (Terminator is 0x0000).
	 * Not support ansi (0x0)
	 * @return byte[]
	 */
	public final byte[] toBytes() {

		byte[] prefixed = text.toBytes(false);
		// A null text gives a two-byte zero count, so both "" and a null text produce four zero
		// bytes.
		if (prefixed == null) {
			// empty string: only the zero character count
			prefixed = new byte[2];
		}

		byte[] bytes = new byte[prefixed.length + 2];
		System.arraycopy(prefixed, 0, bytes, 0, prefixed.length);

		int pos = 0;

		// fill terminator
		bytes[pos + prefixed.length] = 0x00;
		bytes[pos + prefixed.length + 1] = 0x00;

		return bytes;
	}
}
