/*
 * Matches cells whose number is at or beyond a threshold chosen from the values of a format rule's
 * referenced ranges. The constructor gathers values from cells whose isReadOnly() is true and
 * sorts a copy to pick the threshold at position count, or at count percent of the collected
 * values. matches then compares one cell against that threshold. When isBottom is true, the
 * threshold comes from a descending sort and cells at or above it match; when it is false, the
 * threshold comes from an ascending sort and cells at or below it match.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.FormulaList;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.util.ArrayList;
import java.util.List;

public final class TopBottomCondition extends CellCondition {
   boolean isBottom;
   boolean isPercent;
   int count;
   private boolean percentileApplied;
   int rangeIndex;
   /**
    * Keeps its last computed value, or 0.0, when a lookup fails, since those exceptions are only
    * printed.
    */
   private double threshold = 0.0D;
   private List values = new ArrayList();
   private Sheet sheet;

   public TopBottomCondition(Sheet sheet, TopBottomOptions options, int rangeIndex) {
      this.sheet = sheet;
      this.isBottom = options.isBottom;
      this.isPercent = options.isPercent;
      this.count = options.count;
      this.rangeIndex = rangeIndex;
      this.computeThreshold();
   }

   /**
    * Same as the options-based constructor, but with the settings passed directly.
    */
   public TopBottomCondition(Sheet sheet, boolean isBottom, boolean isPercent, int count, int rangeIndex) {
      this.sheet = sheet;
      this.isBottom = isBottom;
      this.isPercent = isPercent;
      this.count = count;
      this.rangeIndex = rangeIndex;
      this.computeThreshold();
   }

   private double largestValue(double[] numbers, int position) throws FunctionException {
      // position is 1-based and must be between 1 and the array length, or code 5 is thrown. The
      // array is sorted in place and the same array is returned.
      if(position > 0 && numbers.length != 0 && numbers.length >= position) {
         byte first = 0;
         numbers = this.quickSortDescending(numbers, first, numbers.length - 1);
         return numbers[position - 1];
      } else {
         throw new FunctionException((byte)5);
      }
   }

   private void computeThreshold() {
      FormulaList ranges = this.sheet.getFormatRules().getReference(this.rangeIndex);
      int numericCount = 0;

      // The threshold is recomputed after each range from every value collected so far, so the
      // last pass, which covers all ranges, decides the final threshold.
      for(int rangeNo = 0; rangeNo < ranges.size(); ++rangeNo) {
         CellRange range = ranges.getAt(rangeNo);

         for(int row = range.getFirstRow(); row <= range.getLastRow(); ++row) {
            for(int column = range.getFirstCol(); column <= range.getLastCol(); ++column) {
               CellValueAccessor cell = this.sheet.getCellAt(row, column);
               if(cell.isReadOnly()) {
                  double value = cell.getDouble();
                  this.values.add(Double.valueOf(value));
                  ++numericCount;
               }
            }
         }

         List collected = this.values;
         // A fresh array is built on each pass, so sorting it leaves values in collection order.
         double[] numbers = new double[collected.size()];

         for(int index = 0; index < numbers.length; ++index) {
            numbers[index] = ((Double)collected.get(index)).doubleValue();
         }

         if(this.isPercent) {
            try {
               // The product is truncated: 20 values at count 10 give position 2, while 9 values
               // at count 10 give 0.
               int position = (int)((double)numericCount * (double)this.count / 100.0D);
               this.percentileApplied = position > 0;
               if(!this.isBottom) {
                  if(this.percentileApplied) {
                     this.threshold = this.smallestValue(numbers, position);
                  } else if(numbers.length > 0) {
                     this.quickSortAscending(numbers, 0, numbers.length - 1);
                     this.threshold = numbers[0];
                  }
               } else if(this.percentileApplied) {
                  this.threshold = this.largestValue(numbers, position);
               } else if(numbers.length > 0) {
                  this.quickSortDescending(numbers, 0, numbers.length - 1);
                  this.threshold = numbers[0];
               }
            } catch (FunctionException e) {
               e.printStackTrace();
            }
         } else {
            // count is capped at the number of values, and a position of 0 throws and keeps the
            // earlier threshold. Example: values 4, 9, 1, 7, 3 with count 2 give a threshold of 7
            // when isBottom is true and 3 when it is false.
            int position = Math.min(this.count, numericCount);
            if(this.isBottom) {
               try {
                  this.threshold = this.largestValue(numbers, position);
               } catch (FunctionException e) {
                  e.printStackTrace();
               }
            } else {
               try {
                  this.threshold = this.smallestValue(numbers, position);
               } catch (FunctionException e) {
                  e.printStackTrace();
               }
            }
         }
      }

   }

   private double[] quickSortAscending(double[] numbers, int low, int high) {
      if(low < high) {
         // + binds tighter than >>>, so this is the unsigned-shifted sum, which gives the midpoint
         // even if the int sum overflows.
         int pivotIndex = low + high >>> 1;
         double pivot = numbers[pivotIndex];
         // The middle element is parked at low, and smaller values are then moved into the block
         // just after low. The final swap places the pivot between the two parts, with values
         // equal to it on its right.
         numbers[pivotIndex] = numbers[low];
         numbers[low] = pivot;
         pivotIndex = low;

         for(int index = low + 1; index <= high; ++index) {
            if(numbers[index] < pivot) {
               ++pivotIndex;
               double swap = numbers[pivotIndex];
               numbers[pivotIndex] = numbers[index];
               numbers[index] = swap;
            }
         }

         double swap = numbers[low];
         numbers[low] = numbers[pivotIndex];
         numbers[pivotIndex] = swap;
         this.quickSortAscending(numbers, low, pivotIndex - 1);
         this.quickSortAscending(numbers, pivotIndex + 1, high);
      }

      return numbers;
   }

   private double smallestValue(double[] numbers, int position) throws FunctionException {
      if(position > 0 && numbers.length != 0 && numbers.length >= position) {
         byte first = 0;
         numbers = this.quickSortAscending(numbers, first, numbers.length - 1);
         return numbers[position - 1];
      } else {
         throw new FunctionException((byte)5);
      }
   }

   /**
    * Mirrors quickSortAscending but uses >, so larger values move left of the pivot.
    */
   private double[] quickSortDescending(double[] numbers, int low, int high) {
      if(low < high) {
         int pivotIndex = low + high >>> 1;
         double pivot = numbers[pivotIndex];
         numbers[pivotIndex] = numbers[low];
         numbers[low] = pivot;
         pivotIndex = low;

         for(int index = low + 1; index <= high; ++index) {
            if(numbers[index] > pivot) {
               ++pivotIndex;
               double swap = numbers[pivotIndex];
               numbers[pivotIndex] = numbers[index];
               numbers[index] = swap;
            }
         }

         double swap = numbers[low];
         numbers[low] = numbers[pivotIndex];
         numbers[pivotIndex] = swap;
         this.quickSortDescending(numbers, low, pivotIndex - 1);
         this.quickSortDescending(numbers, pivotIndex + 1, high);
      }

      return numbers;
   }

   @Override
   public final boolean matches(SpreadsheetDocument document, int sheetIndex, int row, int column) {
      boolean result = true;
      CellValueAccessor cell = this.sheet.getCellAt(row, column);
      // Cells whose isReadOnly() is false never match, and values equal to the threshold match in
      // both modes.
      if(cell.isReadOnly()) {
         double value = cell.getDouble();
         if(this.isBottom) {
            if(!(this.threshold <= value)) {
               result = false;
            }
         } else if(!(this.threshold >= value)) {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }
}
