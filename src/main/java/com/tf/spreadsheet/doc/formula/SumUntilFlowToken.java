/*
 * Writes, after the base operand bytes, a two-byte count of the bytes of the sibling tokens that
 * follow it, computed on the first write and cached.
 */
package com.tf.spreadsheet.doc.formula;

public final class SumUntilFlowToken extends OneByteOperandToken {

	/**
	 * Constructor.
	 */
	public SumUntilFlowToken() {
		super((byte)2);
	}

	private int cachedSize = -1;
	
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
	public final void write(FormulaByteReadWriter dest) {
		super.write(dest);
		// The count runs from the next sibling up to and including the first TailLengthToken, or
		// to the last child if there is none. For example, siblings of 3 and 5 bytes followed by a
		// 4-byte tail give 12. A parent is required.
		if (cachedSize == -1) {
			// size of the following siblings up to and including the tail token
			cachedSize = 0;
			FormulaToken parent = this.parent;
			int index = parent.indexOfChild(this);
			for (int i = index + 1; i < parent.getChildCount(); i++) {
				FormulaToken token = parent.getChild(i);
				cachedSize += TokenUtils.computeSize(token);
				if (token instanceof TailLengthToken) {
					break;
				}
			}
		}
		dest.writeShort((short)cachedSize);
	}
}
