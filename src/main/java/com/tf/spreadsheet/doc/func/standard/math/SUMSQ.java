/*
 * Adds the squares of the numeric values reached through a formula's arguments and returns the
 * total as a spreadsheet result. compute configures the document's FormulaEvaluator, lets
 * FormulaArgs turn all arguments into one ArgumentRef, and passes it to sumOfSquares, which walks
 * it with a FormulaIterator and records how many values it used. A total that is infinite or NaN
 * becomes FunctionException code 5, which compute turns into an ErrorValue; any other throwable is
 * logged and becomes code 2. Two further public static helpers apply the same summation to a
 * double array and to two ArgumentRefs read in pairs.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ArgumentRef;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.FormulaIterator;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.FormulaArgs;
import com.tf.spreadsheet.doc.func.FormulaEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import lombok.SneakyThrows;

public class SUMSQ extends FunctionBase {
//=============================================================== Variable ====
    private static final int   argumentTypes[] = new int[] {
        6
    };
//========================================================== Constructor ====
    public SUMSQ() {
        super.argumentStyle = 0x1;
        super.functionFlags = 0x67;
        super.resultFlags = 0x1;
    }
//================================================================= Method ====
    @SneakyThrows
    public synchronized static double sumOfSquares(final ArgumentRef ref)
        {
        // Items whose evaluation throws SkipException are dropped entirely, and NaN values are
        // left out of both the sum and the count. For example, items 3, a skipped item and 4 give
        // 9 + 16 = 25 with count 2; with no items the sum stays 0.0.
        double result = 0.0d;
        FormulaIterator it = ref.iterator();
        int count = 0;
        
        while (it.advance()) {
            try {
                double value = it.evaluateNumber();
                if (!Double.isNaN(value)) {
                    result += (value * value);
                    count ++;
                }
            } catch (SkipException e) {
            }
        }
        
        // The count is stored on ref before the overflow check, so it is updated even when the
        // method then throws.
        ref.setSize(count);
        
        // Squaring large values overflows: 1e200 * 1e200 is infinite, so such a total is thrown as
        // code 5 instead of being returned.
        if (Double.isInfinite(result) || Double.isNaN(result)) {
            throw new FunctionException((byte) 5);
        }
        
        return result;
    }
    
    @SneakyThrows
    public synchronized static double sumOfSquares(double args[]) {
        
        // Through @SneakyThrows the FunctionException below leaves this method without a throws
        // clause. NaN entries are skipped, an empty array gives 0.0, and {1, NaN, 2} gives 1 + 4 =
        // 5.
        double result = 0.0d;
        
        for (int i = 0, length = args.length; i < length; i++) {
            if (Double.isNaN(args[i]) == false) {
                result += (args[i] * args[i]);
            }
        }
        
        if (Double.isInfinite(result) || Double.isNaN(result)) {
            throw new FunctionException((byte) 5);
        }
        
        return result;
    }
    
    // Writes both sums of squares into paired[0] and paired[1] and returns the number of pairs used.
    @SneakyThrows
    public synchronized static int sumOfSquaresPaired(final ArgumentRef xArguments, final ArgumentRef yArguments, double[] paired) { 
      // xArguments drives the loop and yIt is advanced once per x item without checking its
      // result, so y must offer at least as many items as x. A skipped x still evaluates the y
      // item and adds to yCount if that item is not skipped; a skipped y adds the x item to
      // xCount; a pair with a NaN on either side counts toward nothing. Trace: x = 2, skip, 3 and
      // y = 1, 5, skip give sums 4 and 1, one pair, and counts of 2 and 2.
      double xSumOfSquares = 0.0d;
      double ySumOfSquares = 0.0d;
      FormulaIterator xIt = xArguments.iterator();
      FormulaIterator yIt = yArguments.iterator();
      int pairedCount = 0;
      int xCount = 0;
      int yCount = 0;
      
      while (xIt.advance()) {
          yIt.advance();
          double xValue, yValue;
          try {
              xValue = xIt.evaluateNumber();
          } catch (SkipException e) {
              try {
                  yValue = yIt.evaluateNumber();
                  yCount ++;
              } catch (SkipException e2) {
                  e2.toString();
              }
              continue;
          }
          try {
              yValue = yIt.evaluateNumber();
          } catch (SkipException e) {
              xCount ++;
              continue;
          }
          
          if ((Double.isNaN(xValue) == false) && (Double.isNaN(yValue) == false)) {
              xSumOfSquares += xValue * xValue;
              ySumOfSquares += yValue * yValue;
              pairedCount ++;
              xCount ++;
              yCount ++;
          }
      }
      
      xArguments.setSize(xCount);
      yArguments.setSize(yCount);
      
      // Either sum overflowing throws before paired is written, so paired keeps its previous
      // contents on error.
      if (Double.isInfinite(xSumOfSquares) || Double.isNaN(xSumOfSquares) || Double.isInfinite(ySumOfSquares) || Double.isNaN(ySumOfSquares)) {
          throw new FunctionException((byte) 5);
      }
      
      paired[0] = xSumOfSquares;
      paired[1] = ySumOfSquares;
      return pairedCount;
    }

    @Override
    protected final Object compute(
        final SpreadsheetDocument document, final Object[] args, final int refDocOffset, final int refSheet, final int valDocOffset, final int valSheet, final int valRow, 
        final byte needType, final boolean isArrayEvaluation)
    {
        Object result = null;
        
        try {
            FormulaEvaluator evaluator = getFormulaEvaluator(document);
            evaluator.configure(refDocOffset, 2, 0);
            evaluator.setIgnoreEmpty(true);
            
            double sum = sumOfSquares(FormulaArgs.buildArguments(document, refDocOffset, args, evaluator));
            result = new Double(sum);
        } catch (FunctionException ex) {
            result = new ErrorValue(ex.getError());
        } catch (Throwable e) {
            // Other failures are logged at debug level under CALC and reported as code 2, so
            // callers receive a value rather than an exception.
            TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
            result = new ErrorValue((byte) 2);
        }
        
        return result;
    }

    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final int[] declaredArgTypes() {
        
        // Returns the shared static array itself, so callers must not modify it.
        return argumentTypes;
    }
    
    @Override
    public final int getReturnClass() {
        
        return 1;
    }

    @Override
    public final boolean isVolatile() {
     
        return true;
    }

    @Override
    public final boolean isArrayFunction() {
      
        return false;
    }
}
