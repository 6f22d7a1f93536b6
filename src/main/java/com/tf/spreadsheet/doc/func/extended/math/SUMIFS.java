/*
 * Sums the cells of the first range whose positions pass every criteria pair that follows. compute
 * first checks that each criteria range is a CellRange of the same size as the sum range. It then
 * passes one shared boolean array to CriteriaUtils.applyCriteria for each pair, so every call sees
 * the flags left by the pairs before it. A final pass walks the sum range on the formula's sheet
 * and adds the double value of each flagged cell whose isReadOnly is true. A FunctionException
 * becomes an ErrorValue with its code; any other Throwable is logged and gives error code 2.
 */
package com.tf.spreadsheet.doc.func.extended.math;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRangeIterator;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.FormulaValues;
import com.tf.spreadsheet.doc.formula.ReferenceToken;
import com.tf.spreadsheet.doc.func.CriteriaUtils;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Adds all arguments related to multiple criteria.
 */
public class SUMIFS extends FunctionBase {

    /**
     * Types of the leading arguments, returned by declaredArgTypes.
     */
    private static final int[] parameterTypes = new int[]{3, 7};
    /**
     * Types of each repeated criteria range and criterion pair, returned by extraArgTypes;
     * extraArgOffset says these pairs start at argument 1.
     */
    private static final int[] rangeParameterTypes = new int[]{3, 1};

    /**
     * Creates an instance of SUMIFS.
     */
    public SUMIFS() {
        category = 1;
        functionId = 0x6C;
        flags = 37;
    }

    /*
     * @see com.tf.spreadsheet.doc.func.FunctionBase#evaluate(com.tf.spreadsheet.doc.SpreadsheetDocument, java.lang.Object[], 
     * int, int, int, int, int, byte, boolean)
     */
    @Override
    protected final Object compute(SpreadsheetDocument document, Object[] arguments, int sheetIndex, int javaRowIndex, 
            int javaColIndex, int paramRowIndex, int paramColIndex, byte paramSheetIndex, boolean isSingleOrInRefTabel) {
        Object returnObj = null;
        
        try {
            // A first argument that is not a CellRange gives error code 2; a range that is also a
            // ReferenceToken gives error code 3.
            if(!(arguments[0] instanceof CellRange)) {
                returnObj = new ErrorValue((byte) 2);
            }else if(arguments[0] instanceof ReferenceToken) {
                returnObj = new ErrorValue((byte) 3);
            }else {
                CellRange sumRange = (CellRange)arguments[0];
                boolean isStrict = document.getState().isStrict();
                // Stays null until the first pair is read, then holds one flag per cell position
                // of the criteria ranges.
                boolean[] validities = null;
                
                Object criteria;
                // Arguments after the sum range are read two at a time, i being the criteria range
                // and i+1 its criterion; for example SUMIFS(A1:A3, B1:B3, ">0", C1:C3, "x") visits
                // i = 1 and i = 3.
                for(int i=1; i < arguments.length; i+=2) {
                    // These returns leave compute directly, so a bad pair ends the call before any
                    // later pair is checked.
                    if(!(arguments[i] instanceof CellRange) || arguments[i] instanceof ReferenceToken) 
                        return arguments[i] instanceof ReferenceToken ? new ErrorValue((byte) 3) : new ErrorValue((byte) 2);
                    
                    CellRange range = (CellRange)arguments[i];
                    // Each criteria range must have the sum range's size, because the flag index
                    // is shared between the criteria pass and the sum pass.
                    if(!CriteriaUtils.sameSize(sumRange, range)) 
                        return new ErrorValue((byte) 2);
                    
                    criteria = arguments[i+1];
                    // Numbers go to applyCriteria unchanged, and every other criterion is turned
                    // into text, so applyCriteria only ever receives a Number or text.
                    if (criteria instanceof Number) {
                        criteria = (Number) criteria;
                    } else {
                        criteria = FormulaValues.toText(criteria);
                    }
                    
                    if(validities == null) {
                        int k = 0;
                        // The array is sized from the first criteria range, which sameSize has
                        // already matched to the sum range; for 3 rows by 2 columns that is 6
                        // flags, all starting true.
                        validities = new boolean[range.getRowCount() * range.getColCount()];
                        for(; k<validities.length; k++) validities[k] = true;
                    }
                    
                    // applyCriteria is given the formula's own sheetIndex rather than a sheet
                    // taken from the range.
                    CriteriaUtils.applyCriteria(isStrict, document, sheetIndex, range, criteria, validities);
                }
                
                Sheet selectedSheet = document.getSheetOrNull(sheetIndex);
                // The iteration runs over the sum range on the formula's own sheet, given by
                // sheetIndex. It visits every cell position, blanks included, as applyCriteria does.
                CellRangeIterator iterator = selectedSheet.createCellIterator((byte) 127, 
                        sumRange.getFirstRow(), sumRange.getFirstCol(), sumRange.getLastRow(), sumRange.getLastCol());
                // If no flagged cell passes isReadOnly, the result is 0.0 and not an error.
                double sum = 0;
                int validCount = 0;
                while(iterator.next()){
                    CellValueAccessor val = iterator.current.current();
                    if (val.isReadOnly()) {
                        // validCount advances for every visited cell, so the flag index follows
                        // the cell position whether or not the cell passes isReadOnly.
                        if (validities[validCount]) sum += val.getDouble();
                    }
                    validCount ++;
                }
                returnObj = new Double(sum);
            }
        } catch (FunctionException e) {
            // Errors raised while criteria are parsed or applied become the function result.
            returnObj = new ErrorValue(e.getError());
        } catch (Throwable e) {
            // Any other failure is logged at debug level and gives error code 2.
            TFLog.debug(Category.CALC, e.getMessage(), e);
            returnObj = new ErrorValue((byte) 2);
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
    
    /**
     * @see com.tf.spreadsheet.doc.func.FunctionBase#getRangeParameterTypes()
     */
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

    /**
     * @see com.tf.spreadsheet.doc.func.FunctionBase#getRangeStartIndex()
     */
    @Override
    protected final int extraArgOffset() {
        // Repeated pairs begin after the single sum-range argument.
        return 1;
    }
}
