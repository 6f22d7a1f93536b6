/*
 * Writes token type 61 as its type byte, then the value as a two-byte short, then four padding
 * writes. getSize is fixed at 19. The class serves wherever an IndexedRefToken is expected, as in
 * the range operator's extern sheet checks.
 */
package com.tf.spreadsheet.doc.formula;

public final class ReferenceToken2 extends IntRefToken
								   implements IndexedRefToken,
								   			  FormulaToken2 {

	public ReferenceToken2(int idx) {
		super((byte)61, idx);
	}
	
	/**
	 * @see com.tf.spreadsheet.doc.formula.TokenBase#getSize()
	 */
	@Override
	public final short getSize() {
		return 19;
	}

	/**
	 * @see com.tf.spreadsheet.doc.formula.TokenBase#write(com.tf.spreadsheet.doc.formula.FormulaByteReadWriter)
	 */
	@Override
	public final void write(FormulaByteReadWriter dest) {
		dest.writeByte(type);
		dest.writeShort((short)value);
		dest.writePadding(0);
		dest.writePadding(0);
		dest.writePadding(0);
		dest.writePadding(0);
	}
}
