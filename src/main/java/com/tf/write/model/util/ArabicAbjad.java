/*
 * Supplies the fixed 28-character table that AlphabetNumbering indexes, under the name
 * arabic-abjad.
 */
package com.tf.write.model.util;

public final class ArabicAbjad extends AlphabetNumbering {

	@Override
	public final String getName() {
		return "arabic-abjad";
	}

	@Override
	protected final void initAlphabet() {
		alphabet =
			new char[] {
				'\u063A', '\u0623', '\u0628', '\u062C', '\u062F',
				'\u0647', '\u0648', '\u0632', '\u062D', '\u0637',
				'\u064A', '\u0643', '\u0644', '\u0645', '\u0646',
				'\u0633', '\u0639', '\u0641', '\u0635', '\u0642',
				'\u0631', '\u0634', '\u062A', '\u062B', '\u062E',
				'\u0630', '\u0636', '\u0638' };
	}

	@Override
	protected final char[] getAlphabet() {
		return alphabet;
	}

	/**
	 * Static, so every instance shares one array, which each constructor call rebuilds through
	 * initAlphabet.
	 */
	private static char[] alphabet;
}
