package com.tf.write.model.formfield;

import com.tf.base.TFLog;
import com.seltatec.io.FileUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * Form field bit field, read from two bytes:
 * <ul>
 * <li> first byte - hasDefault (bit 7), fieldCode (bits 2-6), fieldType (bits 0-1)</li>
 * <li> second byte - autoSize (bit 7), locked (bit 6), justification (bits 3-5),
 * readOnly (bit 2), fillIn (bit 1), calcOnExit (bit 0)</li>
 * </ul>
 * 
 */
public final class FormFieldBits {

	public boolean hasDefault;
	public int fieldCode;
	public int fieldType;
	public boolean autoSize;
	public boolean locked;
	public int justification;
	public boolean readOnly;
	public boolean fillIn;
	public boolean calcOnExit;

	public FormFieldBits() {
	}

	/**
	 * Bytes are signed, so shifts sign-extend, but each mask keeps only its bits. For example,
	 * 0x81 in the first byte gives hasDefault true, fieldCode 0 and fieldType 1. After a read
	 * error all fields stay false or 0.
	 */
	public FormFieldBits(InputStream input) {
		try {
			byte[] twoBytes = new byte[2];
			FileUtils.readFully(input, twoBytes, 0, 2);
			hasDefault = ((twoBytes[0] >> 7) & 0x01) == 1;
			fieldCode = (twoBytes[0] >> 2) & 0x1F;
			fieldType = (twoBytes[0]) & 0x3;

			autoSize = ((twoBytes[1] >> 7) & 0x01) == 1;
			locked = ((twoBytes[1] >> 6) & 0x01) == 1;
			justification = (twoBytes[1] >> 3) & 0x07;
			readOnly = ((twoBytes[1] >> 2) & 0x01) == 1;
			fillIn = ((twoBytes[1] >> 1) & 0x01) == 1;
			calcOnExit = (twoBytes[1] & 0x01) == 1;
		} catch (IOException e) {
			TFLog.verbose(TFLog.Category.WRITE, "exception on FFDataBits", e);
		}
	}
}
