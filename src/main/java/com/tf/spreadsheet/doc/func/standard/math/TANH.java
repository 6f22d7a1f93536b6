/*
 * Returns the hyperbolic tangent of one numeric argument, worked out in compute from a single
 * Math.exp call. compute positions an ArgEvaluator, evaluates args[0] to a double and returns the
 * derived value as a Double; a FunctionException becomes an ErrorValue, and any other throwable is
 * logged and becomes code 2.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class TANH extends FunctionBase {

//=============================================================== Variable ====
    private static final int   argumentTypes[] = new int[] {
        1
    };
//========================================================== Constructor ====
    public TANH() {
        super.functionFlags = 0x0;
        super.resultFlags = 0x1;
    }

//================================================================= Method ====
    @Override
    protected final Object compute(
        final SpreadsheetDocument document, final Object[] args, final int refDocOffset, final int refSheet, final int valDocOffset, final int valSheet, final int valRow, 
        final byte needType, final boolean isArrayEvaluation)
    {
        Object result = null;
        
        try {
            ArgEvaluator evaluator = getArgEvaluator(document);
            evaluator.setPosition(refDocOffset, refSheet, valDocOffset);
            double d1 = evaluator.evaluate(args[0]);// not use needType.
            // tanh(x) = (e^2x - 1) / (e^2x + 1), which tends to 1 when e^2x overflows
            double d = Math.exp(d1 + d1);
            // The infinite case is replaced because infinity / infinity would be NaN; for example,
            // x = 400 gives exp(800) = infinity and so 1.0. A large negative x underflows to d = 0
            // and gives -1, and x = 0 gives d = 1 and a result of 0.
            d = Double.isInfinite(d) ? 1.0D : (d - 1.0D) / (d + 1.0D);
            
            result = new Double(d);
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
}
