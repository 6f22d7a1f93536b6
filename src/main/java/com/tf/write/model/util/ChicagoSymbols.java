/*
 * Formats whole numbers from 1 to 116 as one of four symbols, repeated. The symbol changes with
 * each number, and one more copy is added after each full round of four. Any other value throws
 * FieldException.
 */
package com.tf.write.model.util;

public final class ChicagoSymbols extends NumericFormat {

	// ! 1 - 116
	private static final char[] symbols = new char[]{0xA7, 0x2A, 0x2020, 0x2021 };

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getName() {
		return "chicago";
	}

	@Override
	public final String format(double v) throws FormatUtil.FieldException {
		long i = Math.round(v);
		
		if ( i >= 1 && i <= 116 ) {
			int n = (int)i;
			StringBuffer targetString = new StringBuffer();
			
			// n=1..3 gives symbols[n] once, n=4 gives symbols[0] once, and n=5 gives symbols[1]
			// twice.
			int div = n / symbols.length;
			int rem = n % symbols.length;
			// When rem is 0 the symbol is symbols[0], and the decrement keeps the count right, so
			// n=8 gives two copies rather than three.
			if( rem == 0 )
				div--;
			
			for(int j=0; j<=div; j++){
				targetString.append( symbols[rem] );
			}
			return targetString.toString();
		}

		throw new FormatUtil.FieldException(1, "IDMS_ES003");
	}

	@Override
	public final String getDescription() {
		// Lists the symbols in the order format gives to 1 through 4, starting at symbols[1].
		return symbols[1] + ", " + symbols[2] + ", " + symbols[3] + ", " + symbols[0] + ", \u2026";
	}
}
