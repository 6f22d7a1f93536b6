package com.tf.spreadsheet.doc.formula;

/**
 * Token holding an integer value written as 2 bytes.
 */
public final class IntegerToken extends NumericToken {

	public IntegerToken(int newValue) {
		super((byte)30, newValue);
	}

	/**
	 * @see com.tf.spreadsheet.doc.formula.TokenBase#getSize()
	 */
	@Override
	public final short getSize() {
		return (short)(super.getSize() + 2);
	}
	
	/**
	 * @see com.tf.spreadsheet.doc.formula.TokenBase#write(com.tf.spreadsheet.doc.formula.FormulaByteReadWriter)
	 */
	@Override
	public final void write(FormulaByteReadWriter output) {
		super.write(output);
		// The value is written as a short, so values outside -32768..32767 wrap; e.g. 70000 is
		// written as 4464.
		output.writeShort((short)value);
	}
}
