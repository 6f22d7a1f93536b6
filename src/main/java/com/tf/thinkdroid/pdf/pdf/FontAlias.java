package com.tf.thinkdroid.pdf.pdf;

/** Records the substitution font for a base font. */
final class FontAlias {
	/** the name of the actual font. */
	String alias;

	/** the name of the base font. */
	String baseFont;

	/** Creates a new font alias record. */
	FontAlias(String alias, String baseFont) {
		this.alias = alias;
		this.baseFont = baseFont;
	}
}
