/*
 * Averages the cells of the first range whose positions pass every criteria pair that follows. The
 * pairs are read and applied just as in SUMIFS: each criteria range must match the first range's
 * size, and one shared boolean array passes through CriteriaUtils.applyCriteria for each pair. A
 * final walk over the first range on the formula's sheet sums and counts the flagged cells whose
 * isReadOnly is true. The average is that sum divided by that count, and no counted cell gives
 * error code 1.
 */
package com.tf.spreadsheet.doc.func.extended.statistical;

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
 * Averages the cells that meet multiple criteria.
 */
public class AVERAGEIFS extends FunctionBase {

    /**
     * Types of the leading argument, returned by declaredArgTypes.
     */
    private static final int[] parameterTypes = new int[]{3, 7};
    /**
     * Types of each repeated criteria range and criterion pair; extraArgOffset puts the first pair
     * at argument 1.
     */
    private static final int[] rangeParameterTypes = new int[]{3, 1};

    /**
     * Creates an instance of AVERAGEIFS.
     */
    public AVERAGEIFS() {
        category = 1;
        functionId = 0x6C;
        flags = 37;
    }

    @Override
    protected final Object compute(SpreadsheetDocument document, Object[] arguments, int sheetIndex, int javaRowIndex, 
            int javaColIndex, int paramRowIndex, int paramColIndex, byte paramSheetIndex, boolean isSingleOrInRefTabel) {
        Object returnObj = null;
        
        try {
            if(!(arguments[0] instanceof CellRange)) {
                returnObj = new ErrorValue((byte) 2);
            }else if(arguments[0] instanceof ReferenceToken) {
                returnObj = new ErrorValue((byte) 3);
            }else {
                // This range holds the values to average; the name sumRange refers to the sum
                // taken before the division.
                CellRange sumRange = (CellRange)arguments[0];
                boolean isStrict = document.getState().isStrict();
                boolean[] validities = null;
                
                Object criteria;
                for(int i=1; i < arguments.length; i+=2) {
                    if(!(arguments[i] instanceof CellRange) || arguments[i] instanceof ReferenceToken) 
                        return arguments[i] instanceof ReferenceToken ? new ErrorValue((byte) 3) : new ErrorValue((byte) 2);
                    
                    CellRange range = (CellRange)arguments[i];
                    if(!CriteriaUtils.sameSize(sumRange, range)) 
                        return new ErrorValue((byte) 2);
                    
                    criteria = arguments[i+1];
                    if (criteria instanceof Number) {
                        criteria = (Number) criteria;
                    } else {
                        criteria = FormulaValues.toText(criteria);
                    }
                    
                    if(validities == null) {
                        int k = 0;
                        // Sized from the first criteria range, which sameSize has already tied to
                        // the averaged range, so each visited cell has a flag.
                        validities = new boolean[range.getRowCount() * range.getColCount()];
                        for(; k<validities.length; k++) validities[k] = true;
                    }
                    
                    CriteriaUtils.applyCriteria(isStrict, document, sheetIndex, range, criteria, validities);
                }
                
                Sheet selectedSheet = document.getSheetOrNull(sheetIndex);
                CellRangeIterator iterator = selectedSheet.createCellIterator((byte) 127, 
                        sumRange.getFirstRow(), sumRange.getFirstCol(), sumRange.getLastRow(), sumRange.getLastCol());
                double sumValue = 0;
                int validCount =0; 
                int  usedCount= 0;
                while(iterator.next()){
                    CellValueAccessor val = iterator.current.current();
                    // validCount++ is the left operand of &&, so it runs for every visited cell
                    // and keeps the flag index in step with the cell position even when isReadOnly
                    // is false.
                    if( validities[validCount++] && val.isReadOnly()) {
                    	sumValue += val.getDouble();
                    	usedCount++;
                    }
                }
                
                // Example: flagged values 3, 4 and 5 give 12 / 3 = 4.0; zero used cells give error
                // code 1 instead of a division by zero.
                returnObj = usedCount > 0 ? new Double(sumValue / (double)usedCount) : new ErrorValue((byte) 1);
            }
        } catch (FunctionException e) {
            returnObj = new ErrorValue(e.getError());
        } catch (Throwable e) {
            TFLog.debug(Category.CALC, e.getMessage(), e);
            // Failures other than FunctionException are logged and give error code 2.
            returnObj = new ErrorValue((byte) 2);
        }
        return returnObj;
    }

    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final int[] declaredArgTypes() {
        return parameterTypes;
    }
    
    @Override
    protected final int[] extraArgTypes() {
    	return rangeParameterTypes;
    }

    @Override
    public final int getReturnClass() {
        return 1;
    }

    @Override
    protected final int extraArgOffset() {
        return 1;
    }
}
