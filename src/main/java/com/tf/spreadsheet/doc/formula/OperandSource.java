/*
 * Wraps a formula operand behind one RangeSource chosen by the constructor. The operand can be
 * nothing, an error placeholder of a given shape, a sheet rectangle, a single value, an array, or
 * any supplied RangeSource. Callers set numberConverter and typeChecker on this object, and
 * sliceAt and sliceAll copy both onto each RangeValue they return, so element reads use the same
 * conversion.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.format.ValueFormatter;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.nio.channels.IllegalSelectorException;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class OperandSource {
   public ValueFormatter formatter;
   public FormulaVisitor numberConverter;
   public TypeChecker typeChecker;
   public RangeSource source;

   public OperandSource() {
      this.source = new EmptySource(this, (byte)0);
   }

   /**
    * The byte becomes the error code that ReferenceTokenSource reports for every cell; only the
    * range's row and column counts are kept.
    */
   public OperandSource(byte tokenType, CellRange range) {
      this.source = new ReferenceTokenSource(this, tokenType, range);
   }

   public OperandSource(RangeSource delegate) {
      this.source = delegate;
   }

   public OperandSource(Sheet sheet, CellRange range) {
      this.source = new ReferenceSource(this, sheet, range);
   }

   public OperandSource(Object value) {
      this.source = new ScalarSource(this, value);
   }

   public OperandSource(Object[][] values) {
      this.source = new ArraySource(this, values);
   }

   public final int rowCount() {
      return this.source.rowCount();
   }

   public final RangeValue sliceAt(int index, boolean rowMajor) {
      RangeValue result = this.source.sliceAt(index, rowMajor);
      // Only the converter and the type checker are handed over; formatter stays on this object.
      result.numberConverter = this.numberConverter;
      result.typeChecker = this.typeChecker;
      return result;
   }

   public final RangeValue sliceAll(boolean rowMajor) {
      RangeValue result = this.source.sliceAll(rowMajor);
      result.numberConverter = this.numberConverter;
      result.typeChecker = this.typeChecker;
      return result;
   }

   public final Object getValue(int row, int column) {
      return this.source.getValue(row, column);
   }

   public final double getNumber(int row, int column) throws FunctionException {
      Object val = this.getValue(row, column);
      // numberConverter must be set before numeric reads; without it the call throws
      // IllegalSelectorException.
      if (this.numberConverter == null) {
         throw new IllegalSelectorException();
      } else {
         double res;
         try {
            res = this.numberConverter.toDouble(val);
         } catch (SkipException e) {
            throw new FunctionException((byte)2);
         }

         return res;
      }
   }

   public final int columnCount() {
      return this.source.columnCount();
   }

   public final Object getData() {
      return this.source.getData();
   }
}
