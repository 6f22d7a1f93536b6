package com.tf.spreadsheet.doc.formula;

/**
 * Token that writes the cached size of its first child.
 */
public class CachedIndexToken extends TokenBase {

	/**
	 * Constructor.
	 * @param subType The sub type of the token.
	 */
	public CachedIndexToken(byte subType) {
		super(subType);
	}

	protected int cachedSize = -1;
	
	/**
	 * @see com.tf.spreadsheet.doc.formula.TokenBase#getSize()
	 */
	@Override
	public short getSize() {
		return (short)(super.getSize() + 6);
	}
	
	/**
	 * @see com.tf.spreadsheet.doc.formula.FormulaToken#accept(com.tf.spreadsheet.doc.formula.TokenVisitor)
	 */
	@Override
	public void accept(TokenVisitor v) {
		v.visit(this);
	}
	
	/**
	 * @see com.tf.spreadsheet.doc.formula.TokenBase#write(com.tf.spreadsheet.doc.formula.FormulaByteReadWriter)
	 */
	@Override
	public void write(FormulaByteReadWriter dest) {
		super.write(dest);
		// The constant 4 always comes before the cached size.
		dest.writeInt(4);
		// The first child's size is computed on first write and cached, so the token must have a
		// child by then.
		if (cachedSize == -1) {
			cachedSize = TokenUtils.computeSize(getChild(0));
		}
		dest.writeShort((short)cachedSize);
	}
}
