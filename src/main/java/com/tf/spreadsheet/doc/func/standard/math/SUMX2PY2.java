/*
 * Sums x squared plus y squared over matching positions of two ranges, with x taken from the first
 * formula argument and y from the second. compute configures the evaluator, builds one ArgumentRef
 * per argument and passes both to sumOfSquaredSums, which reads them in lockstep and adds only
 * pairs in which both values are usable. Unequal sizes give code 6 and no usable pair gives code
 * 1; compute returns these as an ErrorValue and maps any other throwable to code 2.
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

public class SUMX2PY2 extends FunctionBase {
    
//=============================================================== Variable ====
    private static final int   argumentTypes[] = new int[] {
        2,
        2
    };
//========================================================== Constructor ====
    public SUMX2PY2() {
        
        super.argumentStyle = 0x1;
        super.argumentMode = RANGE_ARGUMENT_MODE;
        super.functionFlags = 0x9;
        super.resultFlags = 0x11;
    }

//================================================================= Method ====
    private final synchronized static double sumOfSquaredSums(final ArgumentRef xArgs, final ArgumentRef yArgs) throws FunctionException {
        
        double result = 0.0d;
        
        // The size check runs before iteration, so ranges of 3 and 2 items fail with code 6 before
        // any value is evaluated.
        if (xArgs.getSize() != yArgs.getSize()) {
            throw new FunctionException((byte) 6);
        }
        
        FormulaIterator xIt = xArgs.iterator();
        FormulaIterator yIt = yArgs.iterator();
        
        int notEmptyCount = 0;
        // Each x item advances y once, and the y advance result is not checked; the equal sizes
        // checked above keep the two positions aligned.
        while (xIt.advance()) {
            yIt.advance();
            double xValue, yValue;
            try {
                xValue = xIt.evaluateNumber();
            } catch (SkipException e) {
                // If x is skipped, the y item at the same position is still evaluated and then
                // ignored, which drops the pair.
                try {
                    yValue = yIt.evaluateNumber();
                } catch (SkipException e2) {
                    // the paired value is skipped as well
                }
                continue;
            }
            try {
                yValue = yIt.evaluateNumber();
            } catch (SkipException e) {
                continue;
            }
            
            // Pairs with a NaN on either side are dropped too. For x = {3, 1} and y = {2, 4} the
            // total is (9 + 4) + (1 + 16) = 30.
            if ((Double.isNaN(xValue) == false) && (Double.isNaN(yValue) == false)) {
                result += (xValue * xValue) + (yValue * yValue);
                notEmptyCount ++;
            }
        }
        
        // No usable pair at all gives code 1 rather than a total of 0.0.
        if (notEmptyCount == 0) {
            throw new FunctionException((byte) 1);
        }
        
        return result;
    }

    @Override
    protected final Object compute(
        final SpreadsheetDocument document, final Object[] args, final int refDocOffset, final int refSheet, final int valDocOffset, final int valSheet, final int valRow, 
        final byte needType, final boolean isArrayEvaluation)
    {
        Object result = null;
        
        try {
            FormulaEvaluator evaluator = getFormulaEvaluator(document);
            evaluator.configure(refDocOffset, 1073742852, 0x1000101);
            
            // Wrapping each argument separately keeps the ranges apart; with fewer than two
            // arguments args[1] throws and the Throwable handler reports code 2.
            ArgumentRef xArguments = FormulaArgs.buildArguments(document, refDocOffset, new Object[] {args[0]}, evaluator);
            ArgumentRef yArguments = FormulaArgs.buildArguments(document, refDocOffset, new Object[] {args[1]}, evaluator);
            
            double sum = sumOfSquaredSums(xArguments, yArguments);
            result = new Double(sum);
        } catch (FunctionException ex) {
            result = new ErrorValue(ex.getError());
        } catch (Throwable e) {
            TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
            result = new ErrorValue((byte) 2);
        }
        
        return result;
    }

    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final int[] declaredArgTypes() {
                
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
