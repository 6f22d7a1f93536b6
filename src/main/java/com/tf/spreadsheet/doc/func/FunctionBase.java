package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.FormulaValues2;

import java.lang.reflect.Array;

/**
 * Lowest part of function class hierarchy
 */

public abstract class FunctionBase implements FunctionRegistry, FunctionSpec {
	protected byte defaultType = 2;
	protected Object defaultValue = EMPTY_VALUE;
	protected byte resultType = 0;
	public byte variant = 0;
	public byte extraFlags = 0;

	/**
	 * Integer arguments pass through unchanged. Other values are truncated toward zero, then
	 * pushed one step away from zero when within 0.00000024 of the next whole number. For example,
	 * 2.9999998 gives 2 plus 0.9999998, which becomes 3, and -2.9999998 becomes -3. A truncated 0
	 * follows the sign of the value, so 0.9999999 becomes 1 and -0.9999999 becomes -1.
	 */
	public static int toInt(Number arg) {
		int result;
		double dval;
		if (arg instanceof Integer) result = arg.intValue();
		else {
			result = arg.intValue();
			dval = arg.doubleValue();

			// Saturated MAX/MIN results skip the adjustment, so the increment cannot overflow.
			if (result != Integer.MAX_VALUE && result != Integer.MIN_VALUE) {
				// Values just short of the next whole number (away from zero) are moved up to it.
				dval = dval - result;
				if (dval > 0) {
					if (dval > 0.99999976) result++;
				} else {
					if (dval <= -0.99999976) result--;
				}
			}
		}

		return result;
	}

	public static long toLong(Number arg) {
		long result;
		double dval;

		if (arg instanceof Long || arg instanceof Integer) result = arg.longValue();
		else {
			result = arg.longValue();
			dval = arg.doubleValue();

			// As in toInt, 0.9999999 becomes 1 and -0.9999999 becomes -1.
			if (result != Long.MAX_VALUE && result != Long.MIN_VALUE) {
				// Values just short of the next whole number (away from zero) are moved up to it.
				dval = dval - result;
				if (dval > 0) {
					if (dval > 0.99999976) result++;
				} else {
					if (dval <= -0.99999976) result--;
				}
			}
		}

		return result;
	}

	protected static ArgEvaluator getArgEvaluator(SpreadsheetDocument doc) {
		return doc.getFormulas().getEvaluatorSet().argEvaluator;
	}

	protected static FormulaEvaluator getFormulaEvaluator(SpreadsheetDocument doc) {
		return doc.getFormulas().getEvaluatorSet().formulaEvaluator;
	}

	protected static FormulaEvaluator getPrimaryEvaluator(SpreadsheetDocument doc) {
		return doc.getFormulas().getEvaluatorSet().primaryEvaluator;
	}

	protected static ArgEvaluator getSecondaryArgEvaluator(SpreadsheetDocument doc) {
		return doc.getFormulas().getEvaluatorSet().secondaryArgEvaluator;
	}

	protected static BoolArgEvaluator getBoolArgEvaluator(SpreadsheetDocument doc) {
		return doc.getFormulas().getEvaluatorSet().boolArgEvaluator;
	}

	protected static ValueSet getValueSet(SpreadsheetDocument doc) {
		return doc.getFormulas().getEvaluatorSet().valueSet;
	}

	protected static TextElement getTextElement(SpreadsheetDocument doc) {
		return doc.getFormulas().getEvaluatorSet().textElement;
	}

	protected static TextElement getTextElementSecondary(SpreadsheetDocument doc) {
		return doc.getFormulas().getEvaluatorSet().textElement;
	}

	protected static ShapeListener getShapeListener(SpreadsheetDocument doc) {
		return doc.getFormulas().getEvaluatorSet().shapeListener;
	}

	/** Get type of the function's result. */
	public final byte getResultType() {
		return resultType;
	}

	public final int argTypeOf(int argCount) {
		return resolveArgType(getArgTypes(), argCount);
	}

	private int resolveArgType(int[] table, int position) {
		int result;
		// Positions past the end of the table reuse its last entry, so one trailing type covers
		// any number of further arguments.
		if (position >= table.length) result = table[table.length - 1];
		else result = table[position];

		// codes 4-6 map to 1-3; code 7 cycles through extraArgTypes()
		if (result == 4) result = 1;
		else if (result == 5) result = 2;
		else if (result == 6) result = 3;
		else if (result == 7) {
			// Code 7 requires extraArgTypes() to be overridden, because the default null would
			// throw here. It also requires position >= extraArgOffset(), otherwise the index is
			// negative.
			int[] extra = extraArgTypes();
			result = extra[(position - extraArgOffset()) % extra.length];
		}

		return result;
	}

	public final int argTypeAt(int position) {
		return resolveArgType(declaredArgTypes(), position);
	}

	public final Object evaluate(SpreadsheetDocument doc, Object[] args, int refFlags, int arrayFlags, int scalarFlags, int srcRow, int srcCol, byte requiredType, boolean isArrayCtx) {
		return compute(doc, args, refFlags, arrayFlags, scalarFlags, srcRow, srcCol, requiredType, isArrayCtx);
	}

	public Object[][] buildArray(Object[] subResults) {
		if (supportsArrays()) return FormulaValues2.createArrayFromPair(this, subResults);
		else if (isArrayFunction()) {
			int[] argTypes = declaredArgTypes();
			// Builds an array only when the single declared type is 6 and the first sub-result is
			// a non-empty 2D array whose [0][0] is a CellRange.
			if (argTypes.length == 1 && argTypes[0] == 6 && subResults.length > 0 && subResults[0] instanceof Object[][] && ((Object[][]) subResults[0]).length > 0 && ((Object[][]) subResults[0])[0].length > 0 && ((Object[][]) subResults[0])[0][0] instanceof CellRange) return FormulaValues2.createArrayFromPair(this, subResults);
		}

		// Otherwise the result is a 1x1 array holding null.
		return (Object[][]) Array.newInstance(Object.class, new int[]{1, 1});
	}

	protected abstract Object compute(SpreadsheetDocument document, Object[] args, int refFlags, int arrayFlags, int scalarFlags, int srcRow, int srcCol, byte requiredType, boolean isArrayCtx);
	
	public abstract int[] declaredArgTypes();

	public int[] getArgTypes() {
		return declaredArgTypes();
	}

	/** The argument types cycled through for the variable length part of the argument list. */
	protected int[] extraArgTypes() {
		return null;
	}

	/** Offset subtracted from an argument position before cycling through extraArgTypes(). */
	protected int extraArgOffset() {
		return 0;
	}

	/** Class of the function's result: 1 value, 2 reference, 3 array. */
	public abstract int getReturnClass();

	public boolean isArrayFunction() {
		return false;
	}

	public boolean supportsArrays() {
		return true;
	}

	public boolean isVolatile() {
		return false;
	}

	public boolean isCacheable() {
		return false;
	}

	public final boolean isReference() {
		// Each ARG_TABLE row is indexed by variant. Entry [0] equal to 33 marks a reference, [1]
		// is the minimum argument count and [2] the maximum.
		return ARG_TABLE[variant][0] == 33;
	}

	public final int getFunctionType() {
		return getReturnClass();
	}

	public final int[] getParamTypes() {
		return getArgTypes();
	}

	public final int getParamTypeCount() {
		return getArgTypes().length;
	}

	/** Declared (unresolved) type of a parameter; past the end of the list the last type repeats. */
	public final int getParamType(int i) {
		int[] types = getArgTypes();
		return types[Math.min(i, types.length - 1)];
	}

	public final int getArgClass(int i) {
		return argTypeOf(i);
	}

	public final int getArgCalcType(int i) {
		return argTypeAt(i);
	}

	public final boolean hasFixedArgs() {
		return getMinArgs() == getMaxArgs();
	}

	public final boolean isVariableArgs() {
		return !hasFixedArgs();
	}

	public final boolean isForceArray() {
		return isArrayFunction();
	}

	public int getKind() {
		return 0;
	}

	public int getMinArgs() {
		return ARG_TABLE[variant][1];
	}

	public int getMaxArgs() {
		return ARG_TABLE[variant][2];
	}
    protected int valueMode;
    protected int rangeMode;
    protected int defaultRangeMode;
    protected int attributeFlags;
    protected int returnKind;
    protected int id;
    protected int category;
    protected int defaultArgType;
    protected int argType;
    protected int functionId;
    protected int flags;
    protected int functionGroup;
    protected int valueClass;
    protected int paramMode;
    protected int minArgCount;
    protected int functionSize;
    protected int maxArgCount;
    public static final int VAR_ARGS = -1;
    protected int argumentStyle;
    protected int functionFlags;
    protected int resultFlags;
    protected int argumentMode;
    public static final int RANGE_ARGUMENT_MODE = 2;
}
