/*
 * Wraps an IndexedCellRange as an area-reference formula token with a fixed-length serialized
 * form. The record is the inherited flags byte, then a short taken from the range's
 * normalizeRows(), then the row and column bounds, each paired with its flag value. Sheet index
 * reads and writes go straight through to the wrapped range.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.IndexedCellRange;

public final class ArrayFormulaToken extends AreaRefToken implements SheetIndexed, FormulaToken2 {
   public ArrayFormulaToken(IndexedCellRange range) {
      super((byte)59, range);
   }

   @Override
   public final short getSize() {
      return 19;
   }

   @Override
   public final void setSheetIndex(int index) {
      ((IndexedCellRange)this.getRef()).setSheetIndex(index);
   }

   @Override
   public final void write(FormulaByteReadWriter writer) {
      writer.writeByte(this.flags);
      IndexedCellRange range = (IndexedCellRange)this.getRef();
      // Bounds follow in the order first row, last row, first column, last column, each written as
      // a value plus its flags.
      writer.writeShort((short) range.normalizeRows());
      writer.writeIntPair(range.getFirstRow(), range.getFirstRowFlags());
      writer.writeIntPair(range.getLastRow(), range.getLastRowFlags());
      writer.writeIntPair(range.getFirstCol(), range.getFirstColFlags());
      writer.writeIntPair(range.getLastCol(), range.getLastColFlags());
   }

   @Override
   public final int getSheetIndex() {
      // Returns the same normalizeRows() value that write emits right after the flags byte.
      return ((IndexedCellRange)this.getRef()).normalizeRows();
   }
}
