/*
 * A TextFormat2 named "SBCHAR" whose static helper toHalfWidth narrows wide characters.
 * HalfWidthDecimalFormat relies on that helper.
 */
package com.tf.write.model.util;

/**
 * HalfWidthChar
 *
 */
public final class HalfWidthCharFormat extends TextFormat2 {
	
	/**
	 * Converts the ideographic space and full-width ASCII characters to their half-width forms.
	 */
	public static String toHalfWidth(String str) {
		// A null or empty string is returned unchanged, with no copy.
		if (str != null && str.length() != 0) {
			char[] cArray = str.toCharArray();
			for (int i = 0; i < cArray.length; i++) {
				// The ideographic space has no counterpart in the shifted block, so it is mapped
				// separately to an ASCII space.
				if (cArray[i] == '\u3000') {
					cArray[i] = ' ';
				} else if (cArray[i] >= '\uFF01' && cArray[i] <= '\uFF5E') {
					// 65248 is 0xFEE0, so U+FF01 becomes U+0021 ("!") and U+FF5E becomes U+007E
					// ("~").
					cArray[i] -= 65248;
				}
			}
			str = new String(cArray);
		}
		return str;
	}
	
	@Override
	public final String getName() {
		return "SBCHAR";
	}
	
	@Override
	public final String getDescription() {
		return "IDMS_CT_FORMAT_SBCHAR";
	}
		
}
