/*
 * Operand token with fixed type 0x19 that writes one subtype byte after the base encoding, so its
 * size is the base size plus one.
 */
package com.tf.spreadsheet.doc.formula;

public abstract class OneByteOperandToken extends OperandToken {
	protected byte subType;

	public OneByteOperandToken(byte subType) {
		super((byte) 0x19);
		this.subType = subType;
	}

	@Override
	public short getSize() {
		return (short) (super.getSize() + 1);
	}

	@Override
	public void writeTo(FormulaByteReadWriter writer) {
		super.writeTo(writer);
		writer.writeByte(subType);
	}
}
