/*
 * Evaluates a spreadsheet OR over a variable argument list, starting from false and ORing each
 * argument's boolean into the result while counting the arguments that supplied a value. Text goes
 * through a BoolArgEvaluator positioned at the calling cell, and other scalars go through
 * FormulaValues.toBoolean. Ranges, multi-range regions and inline arrays go through anyTrue, which
 * walks their cells with a FormulaIterator. Empty ranges are skipped, and the first cell error
 * found in a range is held until all arguments are read. An error reference returns at once, and a
 * call with no counted argument yields an error value.
 */
package com.tf.spreadsheet.doc.func.basic.logical;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.FormulaIterator;
import com.tf.spreadsheet.doc.formula.FormulaValues;
import com.tf.spreadsheet.doc.formula.MissingArgument;
import com.tf.spreadsheet.doc.formula.RangeValue;
import com.tf.spreadsheet.doc.formula.ReferenceToken;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.BoolArgEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.RegionEmptyException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * OR(logical1,[logical2],[logical3]...)
 * logical1, logical2, logical3   Logical1 is required, following logical values are optional.
 * 
 * Checks whether any of the arguments are TRUE, 
 * and returns TRUE or FALSE. Returns FALSE only if all arguments are FALSE.
 */
public class OR extends FunctionBase {
    
    private static final int[] argTypes = { 6 };
    
    public OR() {
        valueMode = 1;
        rangeMode = defaultRangeMode;
        attributeFlags = 49; returnKind = 24;
    }
    
    /**
     * Returns true at the first true cell and false if every readable cell is false. It throws
     * RegionEmptyException when no cell was read, and count tracks only false cells because a true
     * one returns before the check. For FALSE, empty, FALSE the result is false with count 2, and
     * all-empty cells raise the exception.
     */
    private static synchronized boolean anyTrue(RangeValue valueObj) throws FunctionException, RegionEmptyException {
        boolean result;
        
        result = false;
        FormulaIterator it = valueObj.iterator();
        
        int count = 0;
        while (it.advance()) {
            try {
                // A FunctionException from a cell propagates out. Cells TRUE then an error return
                // true, while the reverse order passes the error to compute.
                if (!it.evaluateBoolean()) {
                    count++;
                    continue;
                }
                return true;
            } catch (SkipException e) {
                // ignore empty
            }
        }
        if (count <= 0) {
            throw new RegionEmptyException(); // empty argument error
        }
        return result;
    }    

    @Override
    protected final Object compute(SpreadsheetDocument doc, Object[] values, int sheet,
                                    int srcRow, int srcCol, int maxRow, int maxCol, byte version, boolean isEvalArrayValue) {
        try {
            // The result starts false, and each branch ORs its value into it; null arguments leave
            // it unchanged and are not counted.
            boolean result = false;
            BoolArgEvaluator checker = getBoolArgEvaluator(doc);
            checker.setPosition(sheet, srcRow, srcCol);
            
            int validArgCount = 0;
            FunctionException errFound = null;
            Sheet s = doc.getSheetOrNull(sheet);
            for (int i = 0; i < values.length; i++) {
                if (values[i] instanceof ReferenceToken) {
                    // An error reference ends evaluation at once, even when an earlier argument
                    // has already made the result true.
                    return new ErrorValue(((ReferenceToken)values[i]).getErrorCode());
                } else if (values[i] instanceof String) {
                    result |= checker.evaluate(values[i]);
                    validArgCount++;
                } else if (values[i] instanceof MissingArgument) {
                    // A MissingArgument counts as an argument but leaves the result unchanged.
                    validArgCount++;
                } else if (values[i] instanceof CellRegion) {
                    try {
                        CellRegion region = (CellRegion) values[i];
                        // anyTrue runs before the break test. When result is already true from an
                        // earlier argument, only the first range of the region is read. A range
                        // with no readable values is passed over; the region is left uncounted
                        // only when every range read is empty.
                        boolean counted = false;
                        for (int j = 0; j < region.count(); j++) {
                            CellRange range = region.getRange(j);
                            RangeValue val = new RangeValue(s, range.getFirstRow(), range.getRowCount(), range.getFirstCol(), range.getColCount(), true);
                            try {
                                result |= anyTrue(val);
                                counted = true;
                            } catch (RegionEmptyException e) {
                                // ignore empty range
                            }
                            if (result) break;
                        }
                        // No range produced a value, so the region counts as empty and is skipped.
                        if (!counted) {
                            throw new RegionEmptyException();
                        }
                        validArgCount++;
                    } catch (RegionEmptyException e) {
                        // ignore empty
                    } catch (FunctionException e) {
                        // Only the first error is kept. This region's remaining ranges are
                        // abandoned, but later arguments are still read.
                        if (errFound == null) errFound = e;
                    }
                } else if (values[i] instanceof CellRange) {
                    try {
                        CellRange cellRange = (CellRange) values[i];
                        RangeValue rangeValue = new RangeValue(s, cellRange.getFirstRow(), cellRange.getRowCount(),
                            cellRange.getFirstCol(), cellRange.getColCount(), true);
                        // |= still calls anyTrue when result is already true, so an error in this
                        // range is held and will override the TRUE.
                        result |= anyTrue(rangeValue);
                        validArgCount++;
                    } catch (RegionEmptyException e) {
                        // ignore empty
                    } catch (FunctionException e) {
                        if (errFound == null) errFound = e;
                    }
                } else if (values[i] instanceof Object[][]) {
                    try {
                        RangeValue val = new RangeValue((Object[][])values[i]);
                        result |= anyTrue(val);
                        validArgCount++;
                    } catch (RegionEmptyException e) {
                        // ignore empty
                    } catch (FunctionException e) {
                        if (errFound == null) errFound = e;
                    }
                } else if (values[i] != null) {
                    result |= FormulaValues.toBoolean(true, values[i]);
                    validArgCount++;
                }
            }
            // OR over only empty or failing ranges ends here, giving this fixed error rather than
            // a held cell error, because those ranges were never counted.
            if (validArgCount == 0) {
                return new ErrorValue((byte) 2);
            } else if (errFound != null) {
                // A held range error beats any boolean. OR(TRUE, range with an error before any
                // TRUE cell) returns that error.
                return new ErrorValue(errFound.getError());
            }
        
            return Boolean.valueOf(result);
            
        } catch (FunctionException ex) {
            // Errors from text or scalar conversion are not held; they end evaluation immediately.
            return new ErrorValue(ex.getError());
            
        } catch (Throwable ex) {
            // Other failures are logged and mapped to the same fixed error value as a call with no
            // counted argument.
            TFLog.debug(Category.CALC, ex.getMessage(), ex);
            return new ErrorValue((byte) 2);
        }
    }

    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final int[] declaredArgTypes() {
        // This returns the shared static array itself, so a change made by a caller would affect
        // every OR instance.
        return argTypes;
    }

    @Override
    public final int getReturnClass() {
        return 1;
    }
    
    @Override
    public final boolean isArrayFunction() {
        return true;
    }
    
    @Override
    public final boolean supportsArrays() {
        return false;
    }
}
