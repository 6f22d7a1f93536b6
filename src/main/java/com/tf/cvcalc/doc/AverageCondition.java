/*
 * Decides whether a cell's number lies above or below the mean of the numbers in a format rule's
 * referenced ranges, optionally by a multiple of their standard deviation. The constructor scans
 * the ranges once, keeps each value from cells whose isReadOnly() is true, and fixes a rounded
 * mean. matches then compares one cell against that mean. The values and the mean are set only
 * during construction, so later sheet edits do not change them.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.dex.Statistics;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.FormulaList;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.util.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public final class AverageCondition extends CellCondition {
   private CellValueAccessor currentCell;
   private List values = new ArrayList();
   /**
    * Stays 0.0 when no values were collected or the mean is infinite or NaN, because those paths
    * throw and the exception is only printed.
    */
   private double average;
   private Sheet sheet;
   private StdDevOperand option;
   private int rangeIndex;
   /**
    * In the deviation case only 25 and 26 can match; otherwise 25, 26, 29 and 30 can. Any other
    * code makes matches return false.
    */
   private int operator;

   public AverageCondition(Sheet sheet, int operator, StdDevOperand option, int rangeIndex) {
      this.sheet = sheet;
      this.option = option;
      this.rangeIndex = rangeIndex;
      this.operator = operator;
      this.computeAverage();
   }

   private void computeAverage() {
      FormulaList ranges = this.sheet.getFormatRules().getReference(this.rangeIndex);

      int index;
      for(index = 0; index < ranges.size(); ++index) {
         CellRange range = ranges.getAt(index);

         for(int row = range.getFirstRow(); row <= range.getLastRow(); ++row) {
            for(int column = range.getFirstCol(); column <= range.getLastCol(); ++column) {
               this.currentCell = this.sheet.getCellAt(row, column);
               // Other cells are skipped rather than counted as zero, so they change neither the
               // sum nor the divisor.
               if(this.currentCell.isReadOnly()) {
                  double value = this.currentCell.getDouble();
                  this.values.add(Double.valueOf(value));
               }
            }
         }
      }

      try {
         double[] numbers = toDoubleArray(this.values);
         double mean = 0.0D;

         for(index = 0; index < numbers.length; ++index) {
            mean += numbers[index];
         }

         if(numbers.length != 0) {
            mean /= (double)numbers.length;
            String text = Double.toString(mean).toLowerCase();
            int pointIndex = text.indexOf(46);
            int exponentIndex = text.indexOf(101);
            byte belowOne = 0;
            if(Math.abs(mean) < 1.0D) {
               belowOne = 1;
            }

            byte integral = 0;
            if(mean % 1.0D == 0.0D) {
               integral = 1;
            }

            // Round to 15 significant digits; a leading minus sign shifts the '.' index by one
            byte digits;
            if(mean < 0.0D) {
               digits = 16;
            } else {
               digits = 15;
            }

            // Example: mean 12.345 has pointIndex 2, giving a roundAt position of 15 - 2 = 13.
            // Mean -12.345 has pointIndex 3, giving 16 - 3 = 13. A mean below 1 in magnitude uses
            // 15 or 16 directly, and whole numbers skip this branch.
            if(pointIndex >= 0 && exponentIndex == -1 && integral == 0) {
               mean = TextUtils2.roundAt(mean, belowOne != 0?digits:digits - pointIndex);
            } else if(pointIndex >= 0 && exponentIndex >= 0) {
               int scale = belowOne != 0?digits:digits - pointIndex;
               double mantissa = TextUtils2.roundAt(Double.parseDouble(text.substring(0, exponentIndex)), scale);
               String rounded = Double.toString(mantissa) + text.substring(exponentIndex);
               mean = Double.parseDouble(rounded);
            }

            // A sum that overflowed to infinity is rejected here with code 5.
            if(!Double.isInfinite(mean) && !Double.isNaN(mean)) {
               this.average = mean;
            } else {
               throw new FunctionException((byte)5);
            }
         } else {
            throw new FunctionException((byte)1);
         }
      } catch (FunctionException e) {
         e.printStackTrace();
      }

   }

   private static double[] toDoubleArray(List list) {
      double[] numbers = new double[list.size()];
      for(int index = 0; index < numbers.length; ++index) {
         numbers[index] = ((Double)list.get(index)).doubleValue();
      }
      return numbers;
   }

   @Override
   public final boolean matches(SpreadsheetDocument document, int sheetIndex, int row, int column) {
      this.currentCell = this.sheet.getCellAt(row, column);
      if(this.currentCell.isReadOnly()) {
         double value = this.currentCell.getDouble();
         double[] numbers = toDoubleArray(this.values);
         int deviations = this.option.deviations;
         double standardDeviation;
         // Deviations 1 to 3 test the distance from the mean against that many standard
         // deviations; any other value uses plain comparisons.
         switch(deviations) {
         case 1:
         case 2:
         case 3:
            standardDeviation = 0.0D;

            // The deviation is recomputed from the fixed list on every call and stays 0.0 if
            // stdDev fails. Example: average 10, deviation 2, deviations 2, operator 25: value 14
            // gives 4 >= 4 and matches, but 13 does not.
            try {
               standardDeviation = Statistics.getInstance().stdDev(numbers);
            } catch (FunctionException e) {
               e.printStackTrace();
            }

            switch(this.operator) {
            case 25:
               if(value - this.average >= standardDeviation * (double)deviations) {
                  return true;
               }
               break;
            case 26:
               if(value - this.average <= standardDeviation * -1.0D * (double)deviations) {
                  return true;
               }
            }
            break;
         default:
            // Codes 25 and 26 are strict and 29 and 30 are inclusive: with average 10, value 10
            // matches 29 and 30 but not 25 or 26.
            switch(this.operator) {
            case 25:
               if(this.average < value) {
                  return true;
               }
               break;
            case 26:
               if(this.average > value) {
                  return true;
               }
               break;
            case 29:
               if(this.average <= value) {
                  return true;
               }
               break;
            case 30:
               if(this.average >= value) {
                  return true;
               }
            }
         }
      }

      return false;
   }
}
