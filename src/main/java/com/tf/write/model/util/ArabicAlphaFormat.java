package com.tf.write.model.util;

/**
 * Numbers as letters of the Arabic alphabet in its common (hija'i) order.
 */
public final class ArabicAlphaFormat extends AlphabetNumbering {

	private static char[] alphabet;

	@Override
	public final String getName() {
		return "arabic-alpha";
	}

	@Override
	protected final void initAlphabet() {
		// Index 0 holds the 28th letter, used for multiples of 28.
		alphabet = new char[] {
			'\u064A', '\u0623', '\u0628', '\u062A', '\u062B', '\u062C', '\u062D',
			'\u062E', '\u062F', '\u0630', '\u0631', '\u0632', '\u0633', '\u0634',
			'\u0635', '\u0636', '\u0637', '\u0638', '\u0639', '\u063A', '\u0641',
			'\u0642', '\u0643', '\u0644', '\u0645', '\u0646', '\u0647', '\u0648' };
	}

	@Override
	protected final char[] getAlphabet() {
		return alphabet;
	}
}
