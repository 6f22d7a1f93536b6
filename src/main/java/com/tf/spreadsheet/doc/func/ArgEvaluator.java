package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.FormulaValues2;
import com.tf.spreadsheet.doc.formula.MissingArgument;
import com.tf.spreadsheet.doc.formula.OperandSource;
import com.tf.spreadsheet.doc.formula.ReferenceToken;
import com.tf.spreadsheet.doc.util.NumberParser;

/** Converts a function argument to a double according to the configured flags.
 * Ranges, regions and arrays are dereferenced first.
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ArgEvaluator extends BlipHandler {
    /**
     * Hands every setting to BlipHandler and then runs reset(), so the conversion methods start
     * from the state that reset() sets up.
     */
    public ArgEvaluator(SpreadsheetDocument document, int dbRow, int dbCol, boolean addCacheRef, boolean useUtilities, boolean needsProtectionCheck) {
        super(document, dbRow, dbCol, addCacheRef, useUtilities, needsProtectionCheck);
        reset();
    }

    /**
     * Bit 0x2000 maps the token to 1 or 0 from tokenBoolDefault, 0x4000 rethrows the token's own
     * error code, and 0x8000 substitutes tokenDefault; the first bit that is set wins.
     */
    private double fromToken(int flags, ReferenceToken token) throws FunctionException {
        double result;
        if ((flags & 0x2000) != 0) result = tokenBoolDefault ? 1 : 0;
        else if ((flags & 0x4000) != 0) throw new FunctionException(token.getError());
        else if ((flags & 0x8000) == 0) throw new IllegalArgumentException();
        else result = tokenDefault;

        return result;
    }

    private double fromString(int flags, String s, boolean isFirst) throws FunctionException {
        double result;
        if ((flags & 2) != 0) {
            try {
                // parse() leaves its outcome in the document's parser, and getValue() and
                // getFormat() read it right away; if parse() throws, control moves to the
                // locale-based parse below.
                NumberParser nfp = document.utilities;
                nfp.parse(document.cellXfs, s.toCharArray());
                result = nfp.getValue();
                short NFCategory = nfp.getFormat();
                // percentage formats
                if (NFCategory == 9 || NFCategory == 10) {
                    result *= 0.01;
                }
            } catch (Exception e) {
                try {
                    // Only NumberFormatException is caught here, so any other exception from
                    // parseNumber leaves the method.
                    result = document.formatCache.parseNumber(s, document.getState().getLocale());
                } catch (NumberFormatException e2) {
                    if (!isFirst && emptyTextError) {
                        throw new FunctionException(textError);
                    } else if (isFirst && zeroTextError) {
                        throw new FunctionException(textError);
                    }

                    // For example, "abc" as a direct argument with emptyTextError false gives 1.0
                    // when textAsTrue is set and 0.0 otherwise.
                    result = textAsTrue ? 1.0D : 0.0D;
                }
            }
        } else if ((flags & 4) != 0) {
            throw new FunctionException(textError);
        } else {
            if ((flags & 8) == 0) throw new IllegalArgumentException();

            result = textDefault;
        }
        return result;
    }

    private double fromNumber(int flags, Number number) throws FunctionException {
        double result;
        if ((flags & 0x20) != 0) {
            // NaN is set first so that it stays the result if doubleValue() throws.
            result = Double.NaN;
            try {
                result = number.doubleValue();
            } catch (Exception ignore) {
            }
        } else if ((flags & 0x40) != 0) {
            throw new FunctionException(numberError);
        } else {
            if ((flags & 0x80) == 0) throw new IllegalArgumentException();

            result = numberDefault;
        }

        return result;
    }

    private double fromBoolean(int flags, Boolean b) throws FunctionException {
        double result;
        if ((flags & 0x200) != 0) result = b ? 1 : 0;
        else if ((flags & 0x400) != 0) throw new FunctionException(booleanError);
        else if ((flags & 0x800) == 0) throw new IllegalArgumentException();
        else result = booleanDefault;

        return result;
    }

    /**
     * Returns a boxed Double that callers unbox; with bit 0x2000000 set, null becomes 1 or 0 from
     * nullBool.
     */
    private Double fromNull(int flags) throws FunctionException {
        Double result;
        if ((flags & 0x2000000) != 0) result = nullBool ? 1.0 : 0.0;
        else if ((flags & 0x4000000) != 0) throw new FunctionException(nullError);
        else if ((flags & 0x8000000) == 0) throw new IllegalArgumentException();
        else result = nullDefault;

        return result;
    }

    private double fromRange(CellRange range) throws FunctionException {
        double result;

        if ((argFlags & 0x20000) != 0) {
            if (singleCellOnly && !range.isSingleCell()) throw new FunctionException(rangeError);
            Object value = FormulaValues2.dereferenceValue(document, position, range, 0, 0);
            result = toDouble(value);
        } else if ((argFlags & 0x40000) != 0) {
            throw new FunctionException(rangeError);
        } else {
            if ((argFlags & 0x80000) == 0) throw new IllegalArgumentException();

            result = rangeDefault;
        }

        return result;
    }

    /**
     * Converts a value already taken out of a range or array; an operand of any type not tested
     * here, such as a nested array, leaves 0.
     */
    private double toDouble(Object operand) throws FunctionException {
        double result = 0;

        // lowest level--we've unrolled everything
        if (operand instanceof Boolean) result = fromBoolean(refFlags, (Boolean) operand);
        else if (operand instanceof String) result = fromString(refFlags, (String) operand, true);
        else if (operand instanceof Number) result = fromNumber(refFlags, (Number) operand);
        else if (operand instanceof ReferenceToken) result = fromToken(refFlags, (ReferenceToken) operand);
        else if (operand == null) result = fromNull(refFlags);

        return result;
    }

    public final double evaluate(Object operand) throws FunctionException {
        // The source is unwrapped only once, so its data is dispatched by its own runtime type;
        // types matched by no branch give 0.
        if (operand instanceof OperandSource) operand = ((OperandSource) operand).getData();

        double result = 0;
        if (operand instanceof Boolean) result = fromBoolean(argFlags, (Boolean) operand);
        else if (operand instanceof String) result = fromString(argFlags, (String) operand, false);
        else if (operand instanceof Number) result = fromNumber(argFlags, (Number) operand);
        else if (operand instanceof ReferenceToken) result = fromToken(argFlags, (ReferenceToken) operand);
        else if (operand instanceof MissingArgument) {
            // 0x80000000 is the int with only bit 31 set, so the test below still picks the top
            // bit.
            if ((argFlags & 0x20000000) != 0) result = missingBool ? 1 : 0;
            else if ((argFlags & 0x40000000) != 0) throw new FunctionException(missingError);
            else if ((argFlags & 0x80000000) == 0) throw new IllegalArgumentException();
            else result = missingDefault;
        } else if (operand == null) result = fromNull(argFlags);
        else if (operand instanceof Object[][]) {
            Object[][] array = (Object[][]) operand;
            // Only the array value at offset 0,0 from position is used, and it is converted under
            // refFlags.
            if ((argFlags & 0x200000) != 0) result = toDouble(FormulaValues2.dereferenceValue(document, position, array, 0, 0));
            else if ((argFlags & 0x400000) != 0) throw new FunctionException(rangeError);
            else if ((argFlags & 0x800000) == 0) throw new IllegalArgumentException();
            else result = arrayDefault;
        } else if (operand instanceof CellRegion) {
            // A region needs regionAllowed, and only its first range is evaluated.
            if (!regionAllowed) throw new FunctionException(rangeError);
            CellRegion region = (CellRegion) operand;
            result = fromRange(region.getRange(0));
        } else if (operand instanceof CellRange) result = fromRange((CellRange) operand);

        return result;
    }

    private int firstArg;
    private int secondArg;

    @Override
    protected void reset() {
        super.reset();
    }

    @Override
    public final void configure(int arg, int rowError, int colError) {
        // The base receives zero row and column errors, and rowError and colError are kept in
        // firstArg and secondArg instead.
        super.configure(arg, 0, 0);
        firstArg = rowError;
        secondArg = colError;
    }

    public final void configureRange(int arg, int atFirst, int atLast, int rowError, int colError) {
        // Unlike configure(), this gives the row and column errors to the base and keeps atFirst
        // and atLast locally.
        super.configure(arg, rowError, colError);
        firstArg = atFirst;
        secondArg = atLast;
    }
}
