package com.tf.spreadsheet.doc.formula;

/**
 * A memory-error token (0x27): the sub-expression that follows it gives the error, whose code
 * comes before the cached size.
 */
public class MemErrToken extends CachedIndexToken {
    private final byte errorCode;

    public MemErrToken(byte errorCode) {
        super((byte) 0x27);
        this.errorCode = errorCode;
    }

    @Override
    public short getSize() {
        return (short) (super.getSize() + 1);
    }

    @Override
    public void write(FormulaByteReadWriter dest) {
        writeTo(dest);
        dest.writeByte(errorCode);
        dest.writeInt(4);
        if (cachedSize == -1) {
            cachedSize = TokenUtils.computeSize(getChild(0));
        }
        dest.writeShort((short) cachedSize);
    }
}
