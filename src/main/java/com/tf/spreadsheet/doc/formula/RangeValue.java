/*
 * A one-dimensional view of formula argument values that delegates every element read to a
 * RangeElements strategy picked by the constructor. The choices are empty, repeated error, sheet
 * rectangle in row or column order, single sheet row or column, one value, a flat array, one row
 * or column of a 2D array, or a whole 2D array in either order. OperandSource fills
 * numberConverter and typeChecker after construction. getNumber depends on that converter, and
 * setSize can override getSize without changing count.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.format.ValueFormatter;
import com.tf.spreadsheet.doc.Sheet;

import java.nio.channels.IllegalSelectorException;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class RangeValue implements ArgumentRef {
   FormulaVisitor numberConverter;
   TypeChecker typeChecker;
   public ValueFormatter formatter;
   /**
    * Negative means no override, so getSize falls back to the element count.
    */
   private int sizeOverride = -1;
   RangeElements elements;

   public RangeValue() {
      this.elements = new NoElements(this, (byte)0);
   }

   public RangeValue(byte errorCode, int count) {
      this.elements = new RepeatedToken(this, errorCode, count, (byte)0);
   }

   /**
    * rowMajor true reads row by row through RowMajorSlice and false reads column by column through
    * ColumnMajorSlice; both cover rowCount * colCount cells.
    */
   public RangeValue(Sheet sheet, int firstRow, int rowCount, int firstCol, int colCount, boolean rowMajor) {
      if (rowMajor) {
         this.elements = new RowMajorSlice(this, sheet, firstRow, rowCount, firstCol, colCount);
      } else {
         this.elements = new ColumnMajorSlice(this, sheet, firstRow, rowCount, firstCol, colCount);
      }
   }

   /**
    * index is the fixed row when horizontal and otherwise the fixed column; start and count give
    * the run along the other axis.
    */
   public RangeValue(Sheet sheet, int index, int start, int count, boolean horizontal) {
      if (horizontal) {
         this.elements = new HorizontalSlice(this, sheet, index, start, count);
      } else {
         this.elements = new VerticalSlice(this, sheet, index, start, count);
      }
   }

   public RangeValue(Object value) {
      this.elements = new ScalarElements(this, value);
   }

   public RangeValue(Object[] values) {
      this.elements = new ObjectArrayElements(this, values);
   }

   /**
    * When horizontal, the row array values[index] is taken and colCount entries are read from
    * firstCol; otherwise column firstCol + index is read for rowCount rows from firstRow.
    */
   public RangeValue(Object[][] values, int firstRow, int rowCount, int firstCol, int colCount, int index, boolean horizontal) {
      if (horizontal) {
         this.elements = new RowSliceValues(this, values[index], firstCol, colCount);
      } else {
         this.elements = new ColumnSlice(this, values, firstRow, rowCount, firstCol, colCount, index);
      }
   }

   public RangeValue(Object[][] values, int firstRow, int rowCount, int firstCol, int colCount, boolean rowMajor) {
      if (rowMajor) {
         this.elements = new RowMajorGrid(this, values, firstRow, rowCount, firstCol, colCount);
      } else {
         this.elements = new ColumnMajorGrid(this, values, firstRow, rowCount, firstCol, colCount);
      }
   }

   public RangeValue(Object[][] values, boolean rowMajor) {
      // Spans the whole array and sizes columns by the first row, so values needs at least one
      // row.
      this(values, 0, values.length, 0, values[0].length, rowMajor);
   }

   @Override
   public final int count() {
      return this.elements.getSize();
   }

   @Override
   public final Object getItem(int index) {
      return this.elements.getElement(index);
   }

   @Override
   public final void accept(FormulaVisitor converter) {
      // Only stores the converter that getNumber uses.
      this.numberConverter = converter;
   }

   @Override
   public final void setFlag(boolean flag) {
      // Element kinds that do not implement FlagElements ignore the flag.
      if (this.elements instanceof FlagElements) {
         ((FlagElements)this.elements).setFlag(flag);
      }
   }

   @Override
   public final int getSize() {
      // e.g. after setSize(10), a 3-element value reports 10 here while count() still returns 3;
      // setSize(-1) restores the element count.
      int size = this.sizeOverride >= 0 ? this.sizeOverride : this.count();
      return size;
   }

   @Override
   public final void setSize(int size) {
      this.sizeOverride = size;
   }

   @Override
   public final double getNumber(int index) {
      Object value = this.elements.getElement(index);
      if (this.numberConverter == null) {
         throw new IllegalSelectorException();
      } else {
         // The strategy's isRandomAccess result is passed along, so the converter can tell a row
         // slice of array data, which reports false, from the other views.
         return this.numberConverter.toDouble(value, this.elements.isRandomAccess());
      }
   }

   @Override
   public final FormulaIterator iterator() {
      return new RangeValueIterator(this);
   }
}
