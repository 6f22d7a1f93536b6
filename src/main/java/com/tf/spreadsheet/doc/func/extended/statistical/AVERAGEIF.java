/*
 * Averages the cells of an average range whose matching cell in a data range meets one criterion.
 * compute splits the criterion into an operator and a value with CriteriaUtils.splitOperator. It
 * then picks a path by the value's type: empty text, a number (including text that parseValue
 * turns into a number), a Boolean, other text, or a ReferenceToken that carries an error code.
 * Each path walks the data range row by row, limited to the sheet's last row and to each row's
 * CellRun. It maps every data cell to the average range by the same offset, then sums and counts
 * the pairs that pass. No passing cell gives error code 1, and a non-finite average gives error
 * code 5.
 */
package com.tf.spreadsheet.doc.func.extended.statistical;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.CellRun;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.ReferenceToken;
import com.tf.spreadsheet.doc.func.CriteriaUtils;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Return an average of column value
 */
public class AVERAGEIF extends FunctionBase {

    /**
     * Types of the data range, the criterion and the average range; compute also accepts two
     * arguments and then averages the data range itself.
     */
    private static final int[] parameterTypes = new int[]{3, 1, 3};
    
    /**
     * Creates an instance of AVERAGEIF.
     */
    public AVERAGEIF() {
        category = 1;
        functionId = 0x33;
        flags = 30;
    }
    
    /**
     * Finds the sheet a range lives on. A plain CellRange uses the formula's sheetIndex. An
     * IndexedCellRange uses its firstIndex when firstIndex equals lastIndex, and -1 otherwise,
     * which callers turn into error code 2. Example: firstIndex 2 and lastIndex 2 give 2, while
     * firstIndex 1 and lastIndex 3 give -1.
     */
    private static int getOnlyOneSheetRefTab(int sheetIndex, CellRange range) {
    	int sheet = sheetIndex;
    	if(range instanceof IndexedCellRange) {
    		IndexedCellRange iRange = (IndexedCellRange)range;
    		if(iRange.firstIndex != iRange.lastIndex)
    			sheet = -1;
    		else
    			sheet = iRange.firstIndex;
    	}
    	return sheet;
    }

    /**
     * Counts data cells whose isLocked is true and whose getByte equals the error code taken from
     * the criterion, paired with average cells whose isReadOnly is true. The test also needs
     * operator 0, so with any other operator count stays 0 and the result is error code 1.
     */
    private Object averageIfByte(
            SpreadsheetDocument document,
            int sheetIndex,
            CellRange dataRange,
            CellRange averageRange,
            byte satisfyWith,
            int opertaor
            ) throws FunctionException {
        int dataSheetIndex = getOnlyOneSheetRefTab(sheetIndex, dataRange);
    	Sheet dataSheet = document.getSheetOrNull(dataSheetIndex);
        int firstRow = dataRange.getFirstRow();
        int lastRow = dataRange.getLastRow();
        int firstCol = dataRange.getFirstCol();
        // get the last row index of data
        int lastRowIndex = dataSheet.getLastRowIndex();
        // Rows past the sheet's last stored row are not scanned; a data range over rows 0 to 999
        // on a sheet whose last row index is 9 scans rows 0 to 9.
        lastRow = lastRow > lastRowIndex ? lastRowIndex : lastRow;
        
        int avgSheetIndex = getOnlyOneSheetRefTab(sheetIndex, averageRange);
        int avgFirstRow = averageRange.getFirstRow();
        int avgFirstCol = averageRange.getFirstCol();
        
        // A range that spans several sheets cannot be averaged and gives error code 2.
        if (dataSheetIndex == -1 || avgSheetIndex == -1) {
        	throw new FunctionException((byte) 2);
        }
        
        double sum = 0;
        double count = 0;
        
        Sheet sheet = document.getSheetOrNull(avgSheetIndex);
        for (int i = firstRow; i <= lastRow ; i++) {
            CellRun run = dataSheet.getRun(i);
            // Rows without a CellRun are skipped, and the column loop stops at the run's last
            // index, so positions past a row's stored cells are never compared.
            if(run == null) continue;

            int lastCol = dataRange.getLastCol();
            int runLastIndex = run.getLastIndex();
            if(lastCol> runLastIndex) lastCol = runLastIndex;
            
            for(int j= firstCol; j<=lastCol; j++){
                CellValueAccessor currentCell = dataSheet.getCellValue(i, j);
                // The average cell sits at the same offset from the average range's top-left as
                // the data cell does from the data range's; data first row 2, average first row 10
                // and data row 4 give average row 12.
                CellValueAccessor averageCell = sheet.getCellValue(i-firstRow+avgFirstRow, j-firstCol+avgFirstCol);
                if (currentCell.isLocked() && averageCell.isReadOnly() && opertaor == 0) {
                    if (currentCell.getByte() == satisfyWith) {
                        sum += averageCell.getDouble();
                        count ++;
                    }
                }
            }
        }

        // count is a double, so the division is floating point.
        return count > 0 ? new Double(sum / count) : new ErrorValue((byte) 1);
    }
    
    /**
     * For data cells whose isSaved is true and average cells whose isReadOnly is true, compares
     * the text from getFormula(document) with satisfyWith using CriteriaUtils.compareText and the
     * operator that splitOperator produced. The row limits, offset mapping and multi-sheet check
     * are the same as in averageIfByte.
     */
    private Object averageIfString(
            SpreadsheetDocument document,
            int sheetIndex,
            CellRange dataRange,
            CellRange averageRange,
            String satisfyWith,
            int opertaor
            ) throws FunctionException {
    	int dataSheetIndex = getOnlyOneSheetRefTab(sheetIndex, dataRange);
        Sheet dataSheet = document.getSheetOrNull(dataSheetIndex);
        int firstRow = dataRange.getFirstRow();
        int lastRow = dataRange.getLastRow();
        int firstCol = dataRange.getFirstCol();
        // get the last row index of data
        int lastRowIndex = dataSheet.getLastRowIndex();
        lastRow = lastRow > lastRowIndex ? lastRowIndex : lastRow;

        int avgSheetIndex = getOnlyOneSheetRefTab(sheetIndex, averageRange);
        int avgFirstRow = averageRange.getFirstRow();
        int avgFirstCol = averageRange.getFirstCol();
        
        if (dataSheetIndex == -1 || avgSheetIndex == -1) {
        	throw new FunctionException((byte) 2);
        }
        
        double sum = 0;
        double count = 0;
        Sheet sheet = document.getSheetOrNull(avgSheetIndex);
        for (int i = firstRow; i <= lastRow ; i++) {
            CellRun run = dataSheet.getRun(i);
            if(run == null) continue;

            int lastCol = dataRange.getLastCol();
            int runLastIndex = run.getLastIndex();
            if(lastCol> runLastIndex) lastCol = runLastIndex;
            
            for(int j = firstCol; j<=lastCol; j++){
                CellValueAccessor currentCell = dataSheet.getCellValue(i, j);
                CellValueAccessor averageCell = sheet.getCellValue(i-firstRow+avgFirstRow, j-firstCol+avgFirstCol);
                if (currentCell.isSaved() && averageCell.isReadOnly()) {
                    if (CriteriaUtils.compareText(currentCell.getFormula(document), opertaor, satisfyWith, currentCell)) {
                        sum += averageCell.getDouble();
                        count = count + 1;
                    }
                }
            }
        }

        return count > 0 ? new Double(sum / count) : new ErrorValue((byte) 1);
    }
    
    /**
     * Same walk as averageIfString, but it tests data cells whose isHidden is true and compares
     * their getBoolean value with CriteriaUtils.compareBoolean.
     */
    private Object averageIfBoolean(
            SpreadsheetDocument document,
            int sheetIndex,
            CellRange dataRange,
            CellRange averageRange,
            boolean satisfyWith,
            int opertaor
            ) throws FunctionException {
    	int dataSheetIndex = getOnlyOneSheetRefTab(sheetIndex, dataRange);
        Sheet dataSheet = document.getSheetOrNull(dataSheetIndex);
        int firstRow = dataRange.getFirstRow();
        int lastRow = dataRange.getLastRow();
        int firstCol = dataRange.getFirstCol();
        // get the last row index of data
        int lastRowIndex = dataSheet.getLastRowIndex();
        lastRow = lastRow > lastRowIndex ? lastRowIndex : lastRow;
        
        int avgSheetIndex = getOnlyOneSheetRefTab(sheetIndex, averageRange);
        int avgFirstRow = averageRange.getFirstRow();
        int avgFirstCol = averageRange.getFirstCol();
        
        if (dataSheetIndex == -1 || avgSheetIndex == -1) {
        	throw new FunctionException((byte) 2);
        }
        
        double sum = 0;
        double count = 0;
        Sheet sheet = document.getSheetOrNull(avgSheetIndex);
        for (int i = firstRow; i <= lastRow ; i++) {
            CellRun run = dataSheet.getRun(i);
            if(run == null) continue;

            int lastCol = dataRange.getLastCol();
            int runLastIndex = run.getLastIndex();
            if(lastCol> runLastIndex) lastCol = runLastIndex;
            
            for(int j= firstCol; j<=lastCol; j++){
                CellValueAccessor currentCell = dataSheet.getCellValue(i, j);
                CellValueAccessor averageCell = sheet.getCellValue(i-firstRow+avgFirstRow, j-firstCol+avgFirstCol);
                if (currentCell.isHidden() && averageCell.isReadOnly()) {
                    if (CriteriaUtils.compareBoolean(currentCell.getBoolean(), opertaor, satisfyWith)) {
                        sum += averageCell.getDouble();
                        count = count + 1;
                    }
                }
            }
        }

        return count > 0 ? new Double(sum / count) : new ErrorValue((byte) 1);
    }


    /*
     * @see com.tf.spreadsheet.doc.func.FunctionBase#evaluate(com.tf.spreadsheet.doc.SpreadsheetDocument, java.lang.Object[], 
     * int, int, int, int, int, byte, boolean)
     */
    @Override
    @SuppressWarnings("cast")
	protected final Object compute(SpreadsheetDocument document, Object[] arguments, int sheetIndex, int javaRowIndex, 
            int javaColIndex, int paramRowIndex, int paramColIndex, byte paramSheetIndex, boolean isSingleOrInRefTabel) {

        Object returnObj = null;
        try {
            // A first argument that is not a CellRange gives error code 2; a range that is also a
            // ReferenceToken gives error code 3.
            if(!(arguments[0] instanceof CellRange)) {
                returnObj = new ErrorValue((byte) 2);
            } else if(arguments[0] instanceof ReferenceToken) {
            	returnObj = new ErrorValue((byte) 3);
            } else {
            	Object[] satisfyWithAndOperator;
            	Object satisfyWith;
            	Integer opertaor;
            	CellRange currentDataRange = (CellRange) arguments[0];
            	// With two arguments, the data range is also the range that is averaged.
            	CellRange currentAverageRange = currentDataRange;
            	
            	Object arg1 = arguments[1];
            	if (arguments.length == 3) {
            		// The optional average range gets the same type checks as the data range and
            		// returns at once when they fail.
            		if (!(arguments[2] instanceof CellRange)) {
        				return new ErrorValue((byte) 2);
        			}
        			if (arguments[2] instanceof ReferenceToken) {
        				return new ErrorValue((byte) 3);
        			}
        			
            		currentAverageRange = (CellRange) arguments[2];
                    // An average range of another shape is resized to the data range's shape from
                    // its own top-left corner by changing its last row or column on the argument
                    // object. Example: average first row 5 and a 3-row data range set its last row
                    // to 5 + 3 - 1 = 7.
                    if(currentDataRange.getRowCount() != currentAverageRange.getRowCount()){
                        currentAverageRange.setLastRow(currentAverageRange.getFirstRow() + currentDataRange.getRowCount() - 1);
                    }
                    if(currentDataRange.getColCount() != currentAverageRange.getColCount()){
                        currentAverageRange.setLastCol(currentAverageRange.getFirstCol() + currentDataRange.getColCount() - 1);
                    }
            	}
            	
            	boolean isStrict = document.getState().isStrict();
            	// splitOperator returns a two-element array, the operator as an Integer at index 0
            	// and the remaining value at index 1.
            	satisfyWithAndOperator = CriteriaUtils.splitOperator(arg1);
            	opertaor = (Integer) satisfyWithAndOperator[0];
            	satisfyWith = satisfyWithAndOperator[1];

            	//parse string 
            	if(satisfyWith instanceof String){
            		//parse "" empty string
            		String satisfyWithStr = (String) satisfyWith;
            		// This branch returns the average of the matching values and applies its own
            		// Infinity/NaN check.
            		if (satisfyWithStr.equals("")) {
            			// Empty criterion text matches data cells for which isBlankCell is true.
            			// It adds only average cells for which isWrapped is true, using the same
            			// row limit, run limit and offset mapping as the helper methods.
            			int dataSheetIndex = getOnlyOneSheetRefTab(sheetIndex, currentDataRange);
            	        Sheet dataSheet = document.getSheetOrNull(dataSheetIndex);
            	        int firstRow = currentDataRange.getFirstRow();
            	        int lastRow = currentDataRange.getLastRow();
            	        int firstCol = currentDataRange.getFirstCol();
            	        // get the last row index of data
            	        int lastRowIndex = dataSheet.getLastRowIndex();
            	        lastRow = lastRow > lastRowIndex ? lastRowIndex : lastRow;
            	        
            	        int avgSheetIndex = getOnlyOneSheetRefTab(sheetIndex, currentAverageRange);
            	        int avgFirstRow = currentAverageRange.getFirstRow();
            	        int avgFirstCol = currentAverageRange.getFirstCol();
            	        
                        if (dataSheetIndex == -1 || avgSheetIndex == -1) {
                        	throw new FunctionException((byte) 2);
                        }
                        
            	        double sum = 0;
            	        double count = 0;
            	        Sheet sheet = document.getSheetOrNull(avgSheetIndex);
            	        
            	        for(int row = firstRow; row <= lastRow ; row++) {
            	            CellRun run = dataSheet.getRun(row);
            	            if(run == null) continue;

            	            int lastCol = currentDataRange.getLastCol();
            	            int runLastIndex = run.getLastIndex();
            	            if(lastCol> runLastIndex) lastCol = runLastIndex;

            	            for(int col = firstCol; col<=lastCol; col++) {
	                            int avgRow = row - firstRow + avgFirstRow;
	                            int avgCol = col - firstCol + avgFirstCol;
	                            if (dataSheet.isBlankCell(row, col) && sheet.isWrapped(avgRow, avgCol)) {
	                                // The cast requires getCellObject to return a Double; any
	                                // other object throws ClassCastException, which the Throwable
	                                // handler turns into error code 2.
	                                sum += ((Double)sheet.getCellObject(avgRow, avgCol)).doubleValue();
	                                count = count + 1;
	                            }
            	            }
            	        
            	        }
            	        
            	        // With no matching blank cell the result is error code 1 before any
            	        // division.
            	        if (count <= 0) {
            	            return new ErrorValue((byte) 1);
            	        }
            	        double average = sum / count;
            	        if (Double.isInfinite(average) || Double.isNaN(average)) {
            	            throw new FunctionException((byte) 5);
            	        }
            	        return new Double(average);
            		}
            		//END: parse "" empty string
            		
            		satisfyWith = CriteriaUtils.parseValue(
            				document, isStrict, (String) satisfyWith);
            	}
            	
            	// Text criteria reach this path as well when parseValue has turned them into a
            	// Number.
            	if (satisfyWith instanceof Number) {
            		double satisfyWithDouble = ((Number)satisfyWith).doubleValue();
            		int operatorValue = opertaor;
                    int dataSheetIndex = getOnlyOneSheetRefTab(sheetIndex, currentDataRange);
    				Sheet dataSheet = document.getSheetOrNull(dataSheetIndex);
    				
    				int firstRow = currentDataRange.getFirstRow();
    				int lastRow = currentDataRange.getLastRow();
    				int firstCol = currentDataRange.getFirstCol();
    				// get the last row index of data
    				int lastRowIndex = dataSheet.getLastRowIndex();
    				lastRow = lastRow > lastRowIndex ? lastRowIndex : lastRow;
    				
                    int avgSheetIndex = getOnlyOneSheetRefTab(sheetIndex, currentAverageRange);
    				int avgFirstRow = currentAverageRange.getFirstRow();
    				int avgFirstCol = currentAverageRange.getFirstCol();
    				
                    if (dataSheetIndex == -1 || avgSheetIndex == -1) {
                    	throw new FunctionException((byte) 2);
                    }
                    
    				double sumd = 0;
    				double count = 0;
    				Sheet averageSheet = document.getSheetOrNull(avgSheetIndex);
    				for (int i = firstRow; i <= lastRow ; i++) {
    					CellRun run = dataSheet.getRun(i);
    					if(run == null) continue;

    					int lastCol = currentDataRange.getLastCol();
    					int runLastIndex = run.getLastIndex();
    					if(lastCol> runLastIndex) lastCol = runLastIndex;

    					for(int j = firstCol; j<=lastCol; j++){
    						CellValueAccessor currentCell = dataSheet.getCellValue(i, j);
    						CellValueAccessor averageCell = averageSheet.getCellValue(i-firstRow+avgFirstRow, j-firstCol+avgFirstCol);
    						// Both cells must pass isReadOnly; the data value is then read as a
    						// Double from getValue(document) and compared with compareNumber.
    						if(currentCell.isReadOnly() && averageCell.isReadOnly()){
    							if(!CriteriaUtils.compareNumber(((Double)currentCell.getValue(document)).doubleValue(), 
    									operatorValue, satisfyWithDouble)) continue;
				                sumd += averageCell.getDouble();
    							count = count + 1;
    						}
    					}
    				}
    				
    				// Example: passing average values 4, 6 and 8 give count 3 and 18 / 3 = 6.0.
    				returnObj = count > 0 ? new Double(sumd / count) : new ErrorValue((byte) 1);
            	} else if(satisfyWith instanceof Boolean){
            		// Boolean criteria and text that is still text after parseValue go to the
            		// helper methods, which use the same row and column walk.
            		boolean satisfyWithBoolean = ((Boolean)satisfyWith).booleanValue();
            		returnObj = averageIfBoolean(document,sheetIndex, currentDataRange,
            				currentAverageRange, satisfyWithBoolean, opertaor);
            	} else if (satisfyWith instanceof String) {
            		returnObj = averageIfString(document, sheetIndex, currentDataRange,
            				currentAverageRange, (String)satisfyWith,opertaor);
            	} else if(satisfyWith instanceof ReferenceToken) {
            		// A ReferenceToken criterion is matched by its error code byte through
            		// averageIfByte.
            		byte satisByte = ((ReferenceToken) satisfyWith).getErrorCode();
            		returnObj = averageIfByte(document, sheetIndex, currentDataRange,
            				currentAverageRange, satisByte, opertaor);
            	}
            	
            	// This check covers the number, Boolean, text and error paths; the empty-text path
            	// has already returned.
            	if (returnObj instanceof Double) {
            		double value = ((Double) returnObj).doubleValue();
            		if (Double.isInfinite(value) || Double.isNaN(value)) {
            			throw new FunctionException((byte) 5);
            		}
            	}
            }

        } catch (FunctionException e) {
            returnObj = new ErrorValue(e.getError());
        } catch (Throwable e) {
            TFLog.debug(Category.CALC, e.getMessage(), e);
            // Any failure other than a FunctionException, including a failed cast, is logged and
            // gives error code 2.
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
    
    /*
     * @see com.tf.spreadsheet.doc.func.FunctionBase#getResultType()
     */
    @Override
    public final int getReturnClass() {
        return 1;
    }
}
