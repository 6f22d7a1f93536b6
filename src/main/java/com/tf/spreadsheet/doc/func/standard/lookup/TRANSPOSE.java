package com.tf.spreadsheet.doc.func.standard.lookup;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.OperandSource;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.lookup.INDEX;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * TRANSPOSE
 */
public class TRANSPOSE extends FunctionBase {

    private static final int[] paramTypes = {1};
    
    /**
     * constructs the instance and sets the function attributes.
     */
    public TRANSPOSE() {
        functionGroup = 25;
        valueClass = 19;
    }
    
    /**
     * resolves the actual value of a CellValueAccessor.
     * 
     * @param doc  the spreadsheet document
     * @param arg  the CellValueAccessor instance
     * @return     the resolved actual value
     */
    private static Object resolveValue(SpreadsheetDocument doc, Object arg) {
        // Only CellValueAccessor arguments are unwrapped; strings, numbers, error values and
        // arrays pass through unchanged.
        if (arg instanceof CellValueAccessor) {
            CellValueAccessor cell = (CellValueAccessor) arg;
            switch (cell.getValueType()) {
            case 2:
                arg = cell.getStringValue(doc);
                break;
            case 3:
                arg = cell.getBooleanValue();
                break;
            case 4:
                arg = ErrorValue.fromCode(cell.getErrorCode());
                break;
            case 17:
            case 33:
                arg = new Double(cell.getNumericValue());
                break;
            // Any value type not listed above becomes 0.0 rather than null.
            default:
                arg = new Double(0);
            }
        }    
        return arg;
    }
    
    /**
     * resolves and transposes the actual array like {{1,2},{3,4}}. 
     * 
     * @param doc      the spreadsheet document
     * @param pOrigin  the array
     * @return         the result array   
     */
    private final Object resolveArray(SpreadsheetDocument doc, Object[][] pOrigin) {
        // The result has swapped dimensions. A 2x3 input {{1,2,3},{4,5,6}} gives the 3x2
        // {{1,4},{2,5},{3,6}}. The width comes from the first row, so an empty outer array, or a
        // row shorter than the first, throws an index error that execute turns into error code 2.
        Object[][] pRT = new Object[pOrigin[0].length][pOrigin.length];
        for (int r = 0; r < pRT.length; r++) {
            for (int c = 0; c < pRT[r].length; c++) {
                pRT[r][c] = resolveValue(doc, pOrigin[c][r]);
            }
        }
        return pRT;
    }
    
    /**
     * executes the function.
     * 
     * @param doc      the spreadsheet document
     * @param args     the arguments
     * @param nRow     the row number where the function is invoked
     * @param nCol     the column number where the function is invoked
     * @param nSheet   the sheet number where the function is invoked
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
            // A range yields the single value INDEX.valueAt picks for the calling row, not an
            // array.
            if (args[0] instanceof CellRange) {
                CellRange range = (CellRange) args[0];
                result = INDEX.valueAt(doc, range, nRow);
                result = resolveValue(doc, result);
            } else if(args[0] instanceof OperandSource) {
                OperandSource os = (OperandSource) args[0];
                // The outer dimension is the source's column count, so the result has one row per
                // source column.
                Object[][] obj = new Object[os.columnCount()][os.rowCount()];
                result = obj;
                for (int r = 0; r < obj.length; r++) {
                    for (int c = 0; c < obj[r].length; c++) {
                        obj[r][c] = resolveValue(doc, os.getValue(c, r));
                    }
                }
            } else if (args[0] instanceof Object[][]) {
                result = resolveArray(doc, (Object[][]) args[0]);
            } else {
                // Scalars are returned as they are, since transposing a single value leaves it
                // unchanged.
                result = args[0];
            }
        } catch (FunctionException fe) {
            TFLog.error(Category.CALC, fe.getMessage(), fe);
            result = new ErrorValue(fe.getError());
        } catch (Throwable t) {
            TFLog.error(Category.CALC, t.getMessage(), t);
            result = new ErrorValue((byte) 2);
        }
        return result;
    }
    
    /**
     * {@inheritDoc}
     * @return  the integer array {1}
     */
    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] declaredArgTypes() {
        // The shared static array is returned without copying, so callers must not write to it.
        return paramTypes;
    }

    
    /**
     * returns the kind of result the function produces.
     * 
     * @return  the result kind (2)
     */
    @Override
    public final int getReturnClass() {
        return 2;
    }
    
    /**
     * {@inheritDoc}
     * @return <code>true</code>
     */
    @Override
    public final boolean isArrayFunction() {
        return true;
    }

	@Override
	public final boolean supportsArrays() {
		return false;
	}
    
    /**
     * {@inheritDoc}
     * @return <code>true</code>
     */
    
    public final boolean needsSpecialHandling() {
        return true;
    }
    
}
