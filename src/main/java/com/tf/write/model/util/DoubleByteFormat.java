/*
 * Provides the ASCII-to-full-width conversion that FullWidthNumber uses; its own description comes
 * from a resource bundle.
 */
package com.tf.write.model.util;

import com.tf.common.util.CommonResources;

public final class DoubleByteFormat extends TextFormat2 {

	public static String toFullWidth(String buffer) {

		if (buffer == null || buffer.length() == 0) {
			return buffer;
		}

		char[] chars = buffer.toCharArray();

		// A space becomes U+3000 and each character from '!' to '~' shifts up by 0xFEE0, so 'A'
		// (0x41) becomes 0xFF21; all other characters stay as they are.
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == ' ') {
				chars[i] = (char) 0x3000;
			} else if (chars[i] > ' ' && chars[i] < 0x7f) {
				chars[i] = (char) (chars[i] + 0xFEE0);
			}
		}

		buffer = new String(chars);

		return buffer;
	}

	@Override
	public final String getName() {
		return "DBCHAR";
	}

	@Override
	public final String getDescription() {
		return CommonResources.getBundle("com.tf.write.resources.WriteResource").getString("IDMS_CT_FORMAT_DBCHAR");
	}
}
