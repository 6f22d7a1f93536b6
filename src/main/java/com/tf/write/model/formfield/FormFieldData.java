/*
 * Decodes a form field's data block from a byte array into public fields, in a fixed order where
 * some parts appear only for certain values of bits.fieldType. The plain layout skips four leading
 * bytes, reads a 2-byte status id and strings with 2-byte UTF-16 length prefixes. The extended
 * layout has no leading bytes and reads a 4-byte status id, strings with 1-byte length prefixes
 * and an extended SttbTable. Read errors are logged, and fields after the failure stay null or
 * zero.
 */
package com.tf.write.model.formfield;

import com.tf.base.TFLog;
import com.tf.io.ByteUtils;
import com.seltatec.io.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * Form field data, read in this order:
 * <ul>
 * <li>bits - field parameters</li>
 * <li>helpId</li>
 * <li>statusId</li>
 * <li>nameField - name of the form field</li>
 * <li>entryField - only for field type 0</li>
 * <li>dropdownIndex - only for field types 1 and 2</li>
 * <li>textField, defaultField, tooltipField, exitField, enterField</li>
 * <li>dropDownList - list of items, only for field type 2</li>
 * </ul>
 * 
 */
public final class FormFieldData {

	public FormFieldBits bits;
	public int helpId;
	public int statusId;
	public TerminatedString nameField;
	/**
	 * Read only when fieldType is 0; null otherwise.
	 */
	public TerminatedString entryField;
	public TerminatedString exitField;
	public TerminatedString enterField;
	public TerminatedString textField;
	public TerminatedString defaultField;
	public TerminatedString tooltipField;
	/**
	 * Stays null unless fieldType is 1 or 2.
	 */
	public Integer dropdownIndex;
	/**
	 * Read only when fieldType is 2.
	 */
	public SttbTable dropDownList;

	public FormFieldData() {

	}

	/**
	 * Reads the plain layout, the same as passing false to the two-argument constructor.
	 */
	public FormFieldData(byte[] bytes) {
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);

		readFields(in, false);
		try {
			in.close();
		} catch (IOException e) {
			TFLog.verbose(TFLog.Category.WRITE, "exception on FFData", e);
		}
	}

	/**
	 * read by byte array
	 * @param bytes
	 * @param isExtended true to read single-byte strings without skipping the leading 0xFFFFFFFF
	*/
	public FormFieldData(byte[] bytes, boolean isExtended) {
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);

		readFields(in, isExtended);
		try {
			in.close();
		} catch (IOException e) {
			TFLog.verbose(TFLog.Category.WRITE, "exception on FFData", e);
		}
	}

	/**
	 * Each read consumes exactly its own bytes from the shared stream, so the order of these reads
	 * must match the stored order. On an IOException, the fields already read keep their values.
	 */
	private void readFields(InputStream input, boolean isExtended) {
		if (isExtended) {

			try {
				bits = new FormFieldBits(input);

				byte[] shortBytes = new byte[2];
				FileUtils.readFully(input, shortBytes, 0, 2);
				helpId = ByteUtils.readUShortAt(shortBytes, 0);

				int intByrtes = 4;
				byte[] bytes = new byte[intByrtes];
				FileUtils.readFully(input, bytes, 0, intByrtes);
				statusId = (int) ByteUtils.readUInt(bytes, 0);

				// With isExtended true, each TerminatedString is read in its one-byte-length form
				// with a one-byte terminator.
				nameField = new TerminatedString(input, isExtended);
				if (bits.fieldType == 0) {
					entryField = new TerminatedString(input, isExtended);
				}
				// Types 1 and 2 carry a 2-byte index before the text field.
				if (bits.fieldType == 2 || bits.fieldType == 1) {
					shortBytes = new byte[2];
					FileUtils.readFully(input, shortBytes, 0, 2);
					dropdownIndex = ByteUtils.readUShortAt(shortBytes, 0);
				}
				textField = new TerminatedString(input, isExtended);

				defaultField = new TerminatedString(input, isExtended);
				tooltipField = new TerminatedString(input, isExtended);

				exitField = new TerminatedString(input, isExtended);
				enterField = new TerminatedString(input, isExtended);

				if (bits.fieldType == 2) {
					dropDownList = new SttbTable(input, true);
				}
			} catch (IOException e) {
				TFLog.verbose(TFLog.Category.WRITE, "exception on FFData", e);
			}
		} else {

			try {
				// skip the leading 0xFFFFFFFF
				long skipSize = 4;
				// A short skip is treated as a truncated block and stops the read.
				long read = input.skip(skipSize);

				if (read != skipSize) {
					throw new IOException("Can`t skip 0xFFFFFFFF");
				}

				bits = new FormFieldBits(input);

				byte[] shortBytes = new byte[2];
				FileUtils.readFully(input, shortBytes, 0, 2);
				helpId = ByteUtils.readUShortAt(shortBytes, 0);

				shortBytes = new byte[2];
				FileUtils.readFully(input, shortBytes, 0, 2);
				statusId = ByteUtils.readUShortAt(shortBytes, 0);

				nameField = new TerminatedString(input);
				if (bits.fieldType == 0) {
					entryField = new TerminatedString(input);
				}
				if (bits.fieldType == 2 || bits.fieldType == 1) {
					shortBytes = new byte[2];
					FileUtils.readFully(input, shortBytes, 0, 2);
					dropdownIndex = ByteUtils.readUShortAt(shortBytes, 0);
				}
				textField = new TerminatedString(input);

				defaultField = new TerminatedString(input);
				tooltipField = new TerminatedString(input);

				exitField = new TerminatedString(input);
				enterField = new TerminatedString(input);

				if (bits.fieldType == 2) {
					dropDownList = new SttbTable(input);
				}
			} catch (IOException e) {
				TFLog.verbose(TFLog.Category.WRITE, "exception on FFData", e);
			}
		}
	}
}
