/*
 * Reads a table of strings followed by a block of extra bytes, and writes it back. Both readers
 * start with a 2-byte marker, a string count and an extra-data length. The extended reader then
 * skips count*2+4 bytes. It reads strings with 2-byte lengths in UTF-16LE when the marker was
 * 0xFFFF, and strings with 1-byte lengths otherwise. The plain reader always reads UTF-16LE. write
 * always emits the 0xFFFF form.
 */
package com.tf.write.model.formfield;

import com.tf.base.TFLog;
import com.tf.io.ByteUtils;
import com.seltatec.io.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class SttbTable {

	/**
	 * Set only when the first two bytes read are both 0xFF; otherwise null.
	 */
	public byte[] extendedMarker;
	public int stringCount;
	public int extraLength;
	public int[] stringLengths;
	public String[] strings;
	/**
	 * After a read, holds a single byte array of extraLength bytes; write outputs each entry in
	 * order.
	 */
	public List extraData;

	public SttbTable() {

	}

	public SttbTable(InputStream input) {
		this(input, false);
	}

	public SttbTable(InputStream input, boolean extended) {

		if (extended) {
			readExtendedTable(input);
		} else {
			readTable(input);
		}
	}

	private void readExtendedTable(InputStream input) {
		try {
			byte[] twoBytes = new byte[]{(byte) input.read(), (byte) input.read()};
			if (twoBytes[0] == (byte) 0xFF && twoBytes[1] == (byte) 0xFF) {
				extendedMarker = twoBytes;
			}
			stringCount = ByteUtils.readUShort(input);
			extraLength = ByteUtils.readUShort(input);
			// For three strings this skips 10 bytes before the first string.
			int skipCount = stringCount * 2 + 4;
			input.skip(skipCount);
			stringLengths = new int[stringCount];
			strings = new String[stringCount];
			extraData = new ArrayList();
			for (int i = 0; i < stringCount; ++i) {
				if (extendedMarker != null) {
					stringLengths[i] = ByteUtils.readUShort(input);
					byte[] lenBytes = new byte[stringLengths[i] * 2];
					FileUtils.readFully(input, lenBytes, 0, stringLengths[i] * 2);
					try {
						String string = new String(lenBytes, "UTF-16LE");
						strings[i] = string;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					stringLengths[i] = input.read();
					byte[] lenBytes = new byte[stringLengths[i]];
					FileUtils.readFully(input, lenBytes, 0, stringLengths[i]);
					// Decoded with the platform default charset.
					String utfString = new String(lenBytes);
					strings[i] = utfString;
				}
			}
			// A zero extraLength still adds an empty array to extraData.
			byte[] extraBytes = new byte[extraLength];
			if (extraLength > 0) {
				FileUtils.readFully(input, extraBytes, 0, extraLength);
			}
			extraData.add(extraBytes);

		} catch (IOException e) {
			TFLog.verbose(TFLog.Category.WRITE, "exception on STTB", e);
		}
	}

	private void readTable(InputStream input) {

		try {
			byte[] twoBytes = new byte[]{(byte) input.read(), (byte) input.read()};
			if (twoBytes[0] == (byte) 0xFF && twoBytes[1] == (byte) 0xFF) {
				extendedMarker = twoBytes;
			}
			stringCount = ByteUtils.readUShort(input);
			extraLength = ByteUtils.readUShort(input);
			stringLengths = new int[stringCount];
			strings = new String[stringCount];
			extraData = new ArrayList();
			for (int i = 0; i < stringCount; ++i) {

				stringLengths[i] = ByteUtils.readUShort(input);
				byte[] lenBytes = new byte[stringLengths[i] * 2];
				FileUtils.readFully(input, lenBytes, 0, stringLengths[i] * 2);
				try {
					String string = new String(lenBytes, "UTF-16LE");
					strings[i] = string;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			byte[] extraBytes = new byte[extraLength];
			if (extraLength > 0) {
				FileUtils.readFully(input, extraBytes, 0, extraLength);
			}
			extraData.add(extraBytes);

		} catch (IOException e) {
			TFLog.verbose(TFLog.Category.WRITE, "exception on STTB", e);
		}
	}

	/**
	 * Always writes the 0xFFFF marker, then the count and extra length. Then, per string, it
	 * writes its unit count and its UTF-16LE chars, and after all strings the extraData entries.
	 */
	public final void write(OutputStream output) throws IOException {

		byte[] twoBytes = extendedMarker;
		twoBytes = new byte[]{(byte) 0xFF, (byte) 0xFF};
		output.write(twoBytes);
		twoBytes = new byte[2];
		ByteUtils.writeUShort(twoBytes, 0, stringCount);
		output.write(twoBytes);
		twoBytes = new byte[2];
		ByteUtils.writeUShort(twoBytes, 0, extraLength);
		output.write(twoBytes);
		for (int i = 0; i < stringCount; i++) {

			twoBytes = new byte[2];
			// The count written comes from stringLengths[i], not from the string, so the two must
			// stay in step after any edit.
			ByteUtils.writeUShort(twoBytes, 0, stringLengths[i]);
			output.write(twoBytes);
			byte[] stringBytes = strings[i].getBytes("UTF-16LE");

			output.write(stringBytes);
		}
		// Entries are written raw, so their total size has to match the extraLength written above
		// for the table to read back.
		if (extraData != null) {
			for (int i = 0; i < extraData.size(); i++) {
				output.write((byte[]) extraData.get(i));
			}
		}

	}
}
