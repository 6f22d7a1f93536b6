/*
 * Counts the cell positions that pass every range and criterion pair. Unlike SUMIFS and AVERAGEIFS
 * it has no leading value range, so pairs start at argument 0. Each range must be the same size as
 * the range before it. One shared boolean array, sized from the first range and set to all true,
 * passes through CriteriaUtils.applyCriteria for each pair. The result is the number of flags
 * still true after the last pair. It is returned as a Double.
 */
package com.tf.spreadsheet.doc.func.extended.statistical;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ReferenceToken;
import com.tf.spreadsheet.doc.formula.FormulaValues;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.CriteriaUtils;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Counts the cells that meet multiple criteria.
 */
public class COUNTIFS extends FunctionBase {

    /**
     * Only the repeated pairs are declared; there is no fixed leading argument.
     */
    private static final int[] parameterTypes = new int[]{7};
    /**
     * Types of each range and criterion pair, returned by extraArgTypes.
     */
    private static final int[] rangeParameterTypes = new int[]{3, 1};

    /**
     * Creates an instance of COUNTIFS.
     */
    public COUNTIFS() {
        category = 1;
        functionId = 0x6B;
        flags = 29;
    }

    @Override
    protected final Object compute(SpreadsheetDocument document, Object[] arguments, int sheetIndex, int javaRowIndex, 
            int javaColIndex, int paramRowIndex, int paramColIndex, byte paramSheetIndex, boolean isSingleOrInRefTabel) {
        Object returnObj = null;
        
        try {
            boolean isStrict = document.getState().isStrict();
            boolean[] validities = null;
            
            // Each range is compared only with the one just before it, since there is no fixed
            // first range to compare against.
            CellRange previousRange = null;
            
            Object criteria;
            for(int i=0; i < arguments.length; i+=2) {
                // A non-range argument gives error code 2, and a range that is also a
                // ReferenceToken gives error code 3.
                if(!(arguments[i] instanceof CellRange) || arguments[i] instanceof ReferenceToken) 
                    return arguments[i] instanceof ReferenceToken ? new ErrorValue((byte) 3) : new ErrorValue((byte) 2);
                
                CellRange range = (CellRange)arguments[i];
                if (previousRange != null && !CriteriaUtils.sameSize(previousRange, range)) { 
                    return new ErrorValue((byte) 2);
                }
                
                criteria = arguments[i+1];
                // Numbers are passed on unchanged, and every other criterion becomes text through
                // FormulaValues.toText.
                if (criteria instanceof Number) {
                    criteria = (Number) criteria;
                } else {
                    criteria = FormulaValues.toText(criteria);
                }
                
                if(validities == null) {
                    int k = 0;
                    // Example: a first range of 4 rows by 3 columns gives 12 flags, all starting
                    // true.
                    validities = new boolean[range.getRowCount() * range.getColCount()];
                    for(; k<validities.length; k++) validities[k] = true;
                }
                
                CriteriaUtils.applyCriteria(isStrict, document, sheetIndex, range, criteria, validities);
                previousRange = range;
            }
            
            int count = 0;
            // Counts the true flags; the cell values themselves are never read here.
            for (int i=0; i<validities.length; i++) {
            	if (validities[i]) count++;
            }
            
            returnObj = new Double(count);
        } catch (FunctionException e) {
            // An error raised by an argument or while criteria are applied is the result.
            returnObj = new ErrorValue(e.getError());
        } catch (Throwable e) {
            TFLog.debug(Category.CALC, e.getMessage(), e);
            // Unexpected exceptions are logged and produce 0.
            returnObj = new Double(0);
        }
        return returnObj;
    }

    /*
     * @see com.tf.spreadsheet.doc.func.FunctionBase#getParameterTypes()
     */
    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final int[] declaredArgTypes() {
        return parameterTypes;
    }
    
    @Override
    protected final int[] extraArgTypes() {
    	return rangeParameterTypes;
    }

    /**
     * @see com.tf.spreadsheet.doc.func.FunctionBase#getResultType()
     */
    @Override
    public final int getReturnClass() {
        return 1;
    }
}
