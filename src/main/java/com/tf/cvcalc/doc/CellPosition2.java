/*
 * Packs a cell position into a short row and a byte column. The getters mask them back as unsigned
 * values, so rows read 0 to 65535 and columns 0 to 255; for example, column 200 is stored as -56
 * and returned as 200.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.AbstractCellPosition;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CellPosition2 extends AbstractCellPosition {
   private short row;
   private byte column;

   CellPosition2(int row, int column) {
      this.row = (short)row;
      this.column = (byte)column;
   }

   @Override
   public final int getRow() {
      return (this.row & '\uffff');
   }

   public final int getRowIndex() {
      return (this.row & '\uffff');
   }

   @Override
   public final int getColumn() {
      return (this.column & 255);
   }

   public final int getColumnIndex() {
      return (this.column & 255);
   }
}
