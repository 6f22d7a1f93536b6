/*
 * Wraps a numeric language id, mapping 2066 to 1042, and renders it as a localized name from
 * DialogResources that also drives case-insensitive sorting.
 */
package com.tf.common.dlg;

final public class LanguageId implements Comparable {

	private static final int[] fallbackFlags = new int[] { 0x0009, 0x000A, 0x0816, 0x000C, 0x0007 };

	private int languageId;

	public LanguageId(int languageId) {
		if (languageId == 2066) {
			languageId = 1042;
		}
		this.languageId = languageId;
	}

	public final boolean matchesLanguage(int languageId) {
		return this.languageId == languageId;
	}

	public final int compareTo(Object other) {
		if (other instanceof LanguageId) {
			LanguageId o = (LanguageId)other;
			return this.toString().compareToIgnoreCase(o.toString());
		}

		return 1;
	}

	public final boolean equals(Object o) {
		if (o instanceof LanguageId) {
			LanguageId other = (LanguageId)o;
			// Equality and hashing both use the stored id alone.
			return hashCode() == other.hashCode();
		}
		return false;
	}

	public final int hashCode() {
		return languageId;
	}

	public final String toString() {
		String retVal = "";
		try {
			// The key is the id in lowercase hex, e.g. 1042 becomes IDMS_LANG_412; two names
			// render as "first (second)", and a null result leaves an empty string.
			String[] names = DialogResources.getStringArray("IDMS_LANG_" + Integer.toHexString(languageId));
			if (names != null) {
				retVal = names[0];
				if (names.length > 1) {
					retVal += " (" + names[1] + ")";
				}
			}
		} catch (Exception e) {
			// fall back to the name of the first matching base language
			for (int i = 0; i < fallbackFlags.length; i++) {
				// An id matches when all of a flag's bits are set in it, e.g. 1033 (0x409) & 0x9 =
				// 0x9 picks IDMS_LANG_9.
				if ((languageId & fallbackFlags[i]) == fallbackFlags[i]) {
					retVal = DialogResources.getString("IDMS_LANG_" + Integer.toHexString(fallbackFlags[i]));
					break;
				}
			}
		}
		return retVal;
	}
}
