/*
 * Writes a three-byte record: the type byte and then a two-byte size of its first child, computed
 * on the first write and reused afterwards. Unlike the parent's write, it skips super.write and
 * the four-byte integer.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * This token is a formula token 0x29.
 */
public final class NameListToken extends CachedIndexToken implements FormulaToken2 {

	public NameListToken() {
		super((byte)41);
	}

	/**
	 * @see com.tf.spreadsheet.doc.formula.TokenBase#getSize()
	 */
	@Override
	public final short getSize() {
		return 3;
	}

	/**
	 * @see com.tf.spreadsheet.doc.formula.TokenBase#write(com.tf.spreadsheet.doc.formula.FormulaByteReadWriter)
	 */
	@Override
	public final void write(FormulaByteReadWriter dest) {
		dest.writeByte(type);
		if (cachedSize == -1) {
			cachedSize = TokenUtils.computeSize(getChild(0));
		}
		dest.writeShort((short)cachedSize);
	}
}
