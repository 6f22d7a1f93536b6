/*
 * Returns the tangent of one numeric argument in radians, computed with Math.tan. compute
 * positions an ArgEvaluator for the calling formula, evaluates args[0] to a double and passes it
 * to tangent, which throws FunctionException code 5 for magnitudes above a fixed bound and for
 * infinite or NaN results. compute turns that exception into an ErrorValue and logs any other
 * throwable before answering code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class TAN extends FunctionBase {

//=============================================================== Variable ====
    private static final int   argumentTypes[] = new int[] {
        1
    };
//========================================================== Constructor ====
    public TAN() {
        super.functionFlags = 0x0;
        super.resultFlags = 0x1;
    }

//================================================================= Method ====
    private final synchronized static double tangent(final double x) throws FunctionException {
        
        // arguments whose magnitude is above this limit are rejected
        if (Math.abs(x) > 134217727.0d) {
            // For example, tangent(2.0e8) fails here without calling Math.tan, while
            // tangent(134217727.0) sits exactly on the bound and passes.
            throw new FunctionException((byte) 5);
        }
        
        final double result = Math.tan(x);
        // Math.tan gives NaN for NaN or infinite input. NaN passes the bound check above and is
        // turned into error 5 here.
        if (Double.isInfinite(result) || Double.isNaN(result)) {
            throw new FunctionException((byte) 5);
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
            ArgEvaluator evaluator = getArgEvaluator(document);
            evaluator.setPosition(refDocOffset, refSheet, valDocOffset);
            double d = evaluator.evaluate(args[0]);// not use needType.
            
            double tan = tangent(d);
            result = new Double(tan);
        } catch (FunctionException ex) {
            result = new ErrorValue(ex.getError());
        } catch (Throwable e) {
            // Other failures are logged under CALC and returned as code 2, so compute reports
            // errors as values.
            TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
            result = new ErrorValue((byte) 2);
        }
        
        return result;
    }

    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final int[] declaredArgTypes() {
        
        // Returns the shared static array itself, which callers must not modify.
        return argumentTypes;
    }

    @Override
    public final int getReturnClass() {
        
        return 1;
    }
}
