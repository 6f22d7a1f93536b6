package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * ATAN2
 */
public class ATAN2 extends FunctionBase {
    /**
     * parameter types.
     */
    private static final int[] paramTypes = {1, 1};
    
    /**
     * constructs the instance and sets the function attributes.
     */
    public ATAN2() {
        paramMode = 1;
        functionGroup = 1;
        valueClass = 1;
    }   
    
    
    /**
     * executes the function.
     * 
     * @param doc      the spreadsheet document
     * @param args     the arguments
     * @param nRow     the row number of the cell where the function is invoked
     * @param nCol     the column number of the cell where the function is invoked
     * @param nSheet   the sheet number of the cell where the function is invoked
     * @param nOption  the calculation option
     * @param stExtra  the extra stack parameter
     * @param nCode    the Formula Descriptor
     * @param bArray   If <code>true</code>, executes for array.
     * @return         the result of the function
     */
    @Override
    protected final Object compute(SpreadsheetDocument doc, Object[] args, int nRow, int nCol, int nSheet, int nOption, int stExtra, byte nCode, boolean bArray) {
    	Object result = null;
        try {
            ArgEvaluator eval = getArgEvaluator(doc);
            eval.setPosition(nRow, nCol, nSheet);
            // The first argument is the x coordinate and the second is the y coordinate, the
            // reverse of the order in Math.atan2(y, x).
            double x = eval.evaluate(args[0]);  
            double y = eval.evaluate(args[1]);
            
            double angle = 0;
            if (x == 0) {
                if (y == 0) {
                    // The angle of the origin is undefined, so two zeros give error code 1.
                    throw new FunctionException((byte) 1);                    
                } else if (y < 0) {
                    angle = -Math.PI/2.0;
                } else {
                    angle = Math.PI/2.0;
                }
            } else {
                // atan(y/x) only covers the right half-plane, so for negative x the result is
                // shifted by π into the correct quadrant. For x = -1, y = 1: atan(-1) = -π/4, plus
                // π gives 3π/4 ≈ 2.356. The overall result lies in (-π, π].
                angle = Math.atan(y / x);
                if (x < 0) {
                    if (y < 0) {
                        angle -= Math.PI;
                    } else {
                        angle += Math.PI;
                    }
                }
                
                // This is reached only when x is non-zero; the fixed ±π/2 results above are always
                // finite.
                if( Double.isNaN( angle )||Double.isInfinite( angle ) ) {
                    throw new FunctionException( (byte) 2 );
                }
            }

            result = new Double(angle);
        } catch (FunctionException fe) {
            byte code = fe.getError();
            result = new ErrorValue(code);
        } catch(Throwable t) {
            TFLog.error(Category.CALC, t.getMessage(), t);
            result = new ErrorValue((byte) 2);
        }

        return result;
    }
    
    
    /**
     * {@inheritDoc}
     * @return  the integer array {1, 1}
     */
    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] declaredArgTypes() {
        return paramTypes;
    }

    
    /**
     * returns the kind of result the function produces.
     * 
     * @return  the result kind (1)
     */
    @Override
    public final int getReturnClass() {
        return 1;
    }
    
}
