/*
 * Spells any value that rounds to 1 or more as one letter from a subclass alphabet, chosen by the
 * value mod 28 and written once per started cycle; the constructor fills that alphabet through
 * initAlphabet.
 */
package com.tf.write.model.util;

public abstract class AlphabetNumbering extends NumericFormat {

	public AlphabetNumbering() {
		initAlphabet();
	}

	@Override
	public final String format(double v) throws FormatUtil.FieldException {
		int n = (int) Math.round(v);
		if (n < 1) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}

		StringBuffer targetString = new StringBuffer();

		int div = n / 28;
		int rem = n % 28;

		char[] alphabet = getAlphabet();

		// Example: 29 gives div 1 and rem 1, so alphabet[1] twice; 28 gives div 1 and rem 0, so
		// alphabet[0] once.
		for (int i = 0; i < div + ((rem > 0) ? 1 : 0); i++) {
			targetString.append(alphabet[rem]);
		}

		return targetString.toString();
	}

	@Override
	public final String getDescription() {
		char[] alphabet = getAlphabet();
		return alphabet[0] + ", " + alphabet[1] + ", " + alphabet[2] + " \u2026";
	}

	protected abstract void initAlphabet();

	protected abstract char[] getAlphabet();
}
