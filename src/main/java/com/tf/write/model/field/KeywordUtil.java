/*
 * Tests a string against the shared Keywords table, ignoring case, and stops at the first match.
 */
package com.tf.write.model.field;

public final class KeywordUtil {
	protected static boolean isKeyword(String string) {

		boolean result = false;
		for (int i = 0; i < Keywords.keywords.length; i++) {
			if (Keywords.keywords[i].equalsIgnoreCase(string)) {
				result = true;
				break;
			}
		}
		return result;
	}
}
