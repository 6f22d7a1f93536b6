/*
 * Holds a length and text, read from a stream or given directly, and writes them back with the
 * length in front. Both reading and toBytes choose the format by the ansi flag. The ansi form is
 * one length byte followed by one byte per char. The other form is a 2-byte character count
 * followed by UTF-16LE units, which reading decodes with Utf16Codec.
 */
package com.tf.write.model.formfield;

import com.tf.base.TFLog;
import com.tf.io.ByteUtils;
import com.tf.write.util.Utf16Codec;
import com.seltatec.io.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/** 
 * String with a one-byte (ansi) or two-byte (UTF-16LE) length prefix.
 */
public final class PrefixedString {

	public int length;
	public String text;

	public PrefixedString() {

	}

	public PrefixedString(InputStream input, boolean ansi) {

		if (ansi) {

			try {
				byte[] oneByte = new byte[1];
				FileUtils.readFully(input, oneByte, 0, 1);
				// Masking with 0xFF yields 0 to 255 instead of a negative byte value.
				length = oneByte[0] & 0xFF;
				// A zero length leaves text null.
				if (length > 0) {
					byte[] bytes = new byte[length];
					FileUtils.readFully(input, bytes, 0, bytes.length);

					StringBuilder stringBuilder = new StringBuilder();
					for (int i = 0; i < bytes.length; ++i) {
						// Each byte becomes one char by a direct cast, with no code-page decoding.
						stringBuilder.append((char) (bytes[i]));
					}

					text = stringBuilder.toString();
				}
			} catch (IOException e) {
				TFLog.verbose(TFLog.Category.WRITE, "exception", e);
			}
		} else {

			try {
				byte[] twoBytes = new byte[2];
				FileUtils.readFully(input, twoBytes, 0, 2);
				length = ByteUtils.readUShortAt(twoBytes, 0);

				if (length > 0) {
					// length counts UTF-16 units, so the byte count is twice it.
					byte[] bytes = new byte[length * 2];
					FileUtils.readFully(input, bytes, 0, bytes.length);
					text = Utf16Codec.bytesToString(bytes);
				}
			} catch (IOException e) {
				TFLog.verbose(TFLog.Category.WRITE, "exception", e);
			}

		}
	}

	public PrefixedString(String value) {
		this.length = value.length();
		this.text = value;
	}

	/** 
	 * Returns the length-prefixed bytes, without a terminator.
	 */
	public final byte[] toBytes(boolean ansi) {

		// Stays null when text is null; TerminatedString.toBytes substitutes an empty prefix in
		// that case.
		byte[] bytes = null;

		try {
			if (text != null) {
				if (!ansi) {
					bytes = new byte[text.length() * 2 + 2];
				} else {
					bytes = new byte[text.length() + 1];
				}

				if (!ansi) {
					// The stored length field is written, not text.length(), so both must agree
					// for the bytes to read back.
					ByteUtils.writeUShort(bytes, 0, length);
				} else {
					ByteUtils.writeByte(bytes, 0, length);
				}
				if (!ansi) {
					byte[] bytesText = text.getBytes("UTF-16LE");
					System.arraycopy(bytesText, 0, bytes, 2, bytesText.length);
				} else {

					byte[] oneBytes = new byte[text.length()];
					for (int i = 0; i < text.length(); ++i) {

						char one = text.charAt(i);

						// Chars above 0x7F become '?' (0x3F) in the single-byte form, so 'é' is
						// written as '?'.
						if (one > 0x7F) {
							oneBytes[i] = 0x3F;
						} else {
							oneBytes[i] = (byte) one;
						}
					}
					System.arraycopy(oneBytes, 0, bytes, 1, oneBytes.length);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
