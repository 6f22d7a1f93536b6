/*
 * A value token that carries one extra byte: its size is the inherited size plus one, and write
 * appends the byte after the inherited output.
 */
package com.tf.spreadsheet.doc.formula;

public final class ByteToken extends ValueToken {
   byte value;

   public ByteToken(byte v) {
      super((byte)28);
      this.value = v;
   }

   @Override
   public final short getSize() {
      return (short)(super.getSize() + 1);
   }

   @Override
   public final void write(FormulaByteReadWriter writer) {
      super.write(writer);
      writer.writeByte(this.value);
   }
}
