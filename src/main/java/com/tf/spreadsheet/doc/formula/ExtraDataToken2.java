/*
 * Token with fixed type 0x60 that records an offset and a length into a caller's byte array,
 * keeping the array reference as given rather than a copy. Only the length, the offset and a zero
 * int are serialized after the base token.
 */
package com.tf.spreadsheet.doc.formula;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public final class ExtraDataToken2 extends BaseToken implements
    FormulaToken2 {

  @SuppressFBWarnings("EI_EXPOSE_REP2")
  public ExtraDataToken2(byte[] rawData, int offset, int length) {
    super((byte) 0x60);
    this.rawData = rawData;
    this.index = offset;
    this.count = length;
  }

  byte[] rawData;
  private int index;
  private int count;

  @Override
  public final short getSize() {
    // Seven extra bytes match what writeTo adds: one for count, two for index and four for the
    // zero int.
    return (short) (super.getSize() + 7);
  }

  @Override
  public final void accept(TokenVisitor visitor) {
    visitor.visit(this);
  }

  @Override
  public final void writeTo(FormulaByteReadWriter writer) {
    super.writeTo(writer);
    // The casts keep only the low bits, so a count above 255 or an offset above 32767 is not
    // written as given.
    writer.writeByte((byte)this.count);
    writer
        .writeShort((short) this.index);
    writer.writeInt(0);
  }

  
}
