package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.NumberConverter;
import com.tf.spreadsheet.doc.formula.FormulaValues;
import com.tf.spreadsheet.doc.formula.ReferenceToken;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.formula.OperandSource;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * The class which represents the SUMPRODUCT() function.
 */
public class SUMPRODUCT extends FunctionBase {

	/**
	 * Constructs a new SUMPRODUCT object
	 */
	public SUMPRODUCT() {
		super();

		minArgCount = 1;

		maxArgCount = VAR_ARGS;

		functionSize = 7;

		functionId = 17;
	}

	private static final int[] argTypes =
		{2, 2, };

	/**
	 * Defines the types of formula arguments which this function accepts.
	 * 
	 * @return int[] Each value contained in the array says the argument type of
	 *         the corresponding argument.
	 */
	@Override
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] declaredArgTypes() {
		return argTypes;
	}

	/**
	 * Evaluate sum of products.
	 * 
	 * @param operands
	 *            OperandSource array which iterate cell operand values
	 */
	private static double sumOfProducts(OperandSource[] operands) {
		try {
			// Sizes come from the first operand only, since the caller has already checked every
			// operand against them. For {2, 3} and {4, 5} the result is 2*4 + 3*5 = 23.
			int numRows = operands[0].rowCount();
			int numCols = operands[0].columnCount();
			double ret = 0D;
			try {
				for (int r = 0; r < numRows; r++) {
					for (int c = 0; c < numCols; c++) {
						double temp = 1;
						for (int array = 0; array < operands.length; array++) {
							double cellValue = operands[array].getNumber(r, c);

							// a NaN cell makes the product of this position 0
							if (Double.isNaN(cellValue)) {
								temp = 0;
								// Breaking skips the remaining operands at this position, so {2,
								// NaN} with {4, 5} gives 2*4 + 0 = 8.
								break;
							} else {
								temp *= cellValue;
							}
						}
						ret += temp;
					}
				}

				if (Double.isInfinite(ret) || Double.isNaN(ret)) {
					throw new FunctionException((byte) 5);
				}
				return ret;
			} catch (FunctionException e) {
				// The FunctionException is rethrown unchanged so its code survives, while any
				// other exception from getDouble becomes error code 5.
				throw e;
			} catch (Exception e) {
				throw new FunctionException((byte) 5);
			}
		} catch (Throwable t) {
			// Anything else, including Errors, passes to the caller unchanged. FunctionException
			// still reaches evaluate even though none is declared.
			throw sneakyThrow(t);
		}
	}

	/**
	 * @see com.tf.spreadsheet.doc.func.FunctionBase#evaluate(com.tf.spreadsheet.doc.SpreadsheetDocument,
	 *      java.lang.Object[], int, int, int, int, int, byte, boolean)
	 */
	@Override
	protected final Object compute(final SpreadsheetDocument doc, Object[] argVals,
			int invokedSheet, int invokedRow, int invokedCol, int workSheet,
			int workRow, byte workMode, boolean isFollowingUndef) {

		Object ret = null;

		try {
			// The date system is read once and captured by the converter that all operands share.
			final boolean date1904 = doc.getState().isDate1904();
			OperandSource[] ops = new OperandSource[argVals.length];
			// converts the values of the operands to numbers for this document
			NumberConverter numberConverter = new NumberConverter() {
				@Override
				public double toNumber(Object value) {
					return value instanceof Number || value instanceof ReferenceToken
							? FormulaValues.toNumber(doc, false, true, true, value) : 0.0d;
				}
			};
			// -1 marks that no operand has been seen yet, and the first operand sets the expected
			// size.
			int numRows = -1;
			int numCols = -1;
			for (int i = 0; i < argVals.length; i++) {
				if (argVals[i] instanceof Double) {
					ops[i] = new OperandSource(new Object[][] { { argVals[i] } });
				} else if (argVals[i] instanceof OperandSource) {
					ops[i] = (OperandSource) argVals[i];
				} else if (argVals[i] instanceof CellRange) {
					int sheet = argVals[i] instanceof IndexedCellRange ? ((IndexedCellRange) argVals[i]).firstIndex : invokedSheet;
					ops[i] = new OperandSource(doc.getSheetOrNull(sheet), (CellRange) argVals[i]);
				} else if (argVals[i] instanceof ErrorValue) {
					// An error argument ends the evaluation with that argument's own error code.
					throw new FunctionException(((ErrorValue) argVals[i]).getError());
				} else if (argVals[i] instanceof Object[][]) {
					ops[i] = new OperandSource((Object[][]) argVals[i]);
				} else {
					throw new FunctionException((byte) 2);
				}

				// assure consistency of operand sizes(rows, cols)
				if (numRows == -1) {
					// init criterion
					numRows = ops[i].rowCount();
					numCols = ops[i].columnCount();
				} else {
					// Every operand must match the first operand's row and column count, and a
					// mismatch yields error code 2 before any multiplication. sumOfProducts relies
					// on this when it sizes its loops from operands[0].
					if (ops[i].rowCount() != numRows || ops[i].columnCount() != numCols) {
						// size mismatch
						throw new FunctionException((byte) 2);
					}
				}

				ops[i].numberConverter = numberConverter;
			}
			ret = new Double(sumOfProducts(ops));
		} catch (FunctionException e) {
			ret = new ErrorValue(e.getError());
		} catch (Throwable e) {
			TFLog.error(Category.CALC, e.getMessage(), e);
			ret = new ErrorValue((byte) 2);
		}
		return ret;
	}

	/**
	 * Indicates if the function which is associated with this object can accept
	 * a RANGE type argument with length of one as a DOUBLE value argument.
	 * 
	 * @return boolean true if the function accepts, otherwise false.
	 */
	@Override
	public final boolean isArrayFunction() {
		return true;
	}

	/**
	 * Indicates the kind of output of the function which is associated with
	 * this object.
	 * 
	 * @return int the return type of this function.
	 */
	@Override
	public final int getReturnClass() {
		return 1;
	}

	/**
	 * Indicates if the evaluation of this function could mean the evaluation of
	 * last value only and return after this last argument value.
	 * 
	 * @return boolean true if only the last value is evaluated, otherwise false.
	 */
	@Override
	public final boolean supportsArrays() {
		return false;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
