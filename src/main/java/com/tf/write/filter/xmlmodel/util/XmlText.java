package com.tf.write.filter.xmlmodel.util;

/**
 * Strips invalid XML characters from text and, in escape mode 1, escapes XML characters.
 */
public final class XmlText {

	/**
	 * 0 leaves the cleaned text unescaped, 1 escapes <code>&amp;, &lt;, &gt;</code> in it.
	 */
	public static int escapeMode = 0;

	/**
	 * This Method handles every single invalid XML character for a given string reference and deletes it.
	 *
	 * @param s
	 *             <code>String</code> containing the content, which has to be cleaned
	 *
	 * @return <code>String</code> representing the cleaned string
	 *
	 */
	public static final String cleanText(String s) {
		boolean valid;
		// A null s throws NullPointerException.
		char[] buf = s.toCharArray();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < buf.length; i++) {
			int codePoint = buf[i];
			// Each UTF-16 unit is tested alone. Control characters below 0x20 other than tab, LF
			// and CR are dropped, as are 0xFFFE and 0xFFFF.
			valid = (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD);
			valid = valid || ((codePoint >= 0x20) && (codePoint <= 0xD7FF));
			valid = valid || ((codePoint >= 0xD800) && (codePoint <= 0xDFFF));
			valid = valid || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD));
			valid = valid || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
			if (valid) {
				sb.append((char) codePoint);
			}
		}
		String valiString = sb.toString();
		// escapeMode is static, so the setting is shared by every caller and thread.
		if (XmlText.escapeMode == 1)
			valiString = escapeXml(valiString);
		return valiString;
	}

	/**
	 * This method can be used to change the behaviour of this class
	 * @param escapeMode possible values are 0 or 1
	 */
	public static final void setEscapeMode(int escapeMode) {
		// Not validated. Any value other than 1 behaves like 0.
		XmlText.escapeMode = escapeMode;
	}

	/**
	 * Replaces '&lt;', '&gt;' and '&amp;' with their XML entities. An ampersand that starts the first
	 * "&amp;amp;" of the text is written once as that entity, as is an ampersand that
	 * starts the first "&amp;quot;".
	 *
	 * @param s <code>String</code> reference to the String which has to be converted
	 * @return  <code>String</code> resulting string
	 */
	private static String escapeXml(String s) {
		// Quotes and apostrophes are left as they are. For example, "a&amp;b&amp;c" becomes
		// "a&amp;b&amp;amp;c", because indexOf finds only the first entity.
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char current = s.charAt(i);
			if (current == '<') {
				result.append("&lt;"); //$NON-NLS-1$
				// Current condition checks if the non-encoded equivalent of this entity does already exists
				if (s.indexOf("&lt;") == i) { //$NON-NLS-1$
					i += 3;
				}
			} else if (current == '>') {
				result.append("&gt;"); //$NON-NLS-1$
				// Current condition checks if the non-encoded equivalent of this entity does already exists
				if (s.indexOf("&gt;") == i) { //$NON-NLS-1$
					i += 3;
				}
			} else if (current == '&') {
				if(s.indexOf("&quot;")==i) { //$NON-NLS-1$
					result.append("&quot;"); //$NON-NLS-1$
					i += 5;
					continue;
				}
				result.append("&amp;"); //$NON-NLS-1$
				// Current condition checks if the non-encoded equivalent of this entity does already exists
				if (s.indexOf("&amp;") == i) { //$NON-NLS-1$
					i += 4;
				}
			} else
				result.append(current);
		}
		return result.toString();
	}

	public static final int getEscapeMode(){
		return escapeMode;
	}


}
