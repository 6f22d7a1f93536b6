package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.formula.FormulaVisitor;
import com.tf.spreadsheet.doc.formula.MissingArgument;
import com.tf.spreadsheet.doc.formula.ReferenceToken;
import com.tf.spreadsheet.doc.formula.SkipException;

/**
 * Collects the operands of functions over value lists (FormulaArgs.buildArguments) and turns
 * each value into a number. Numbers count; an error value fails the function with its code.
 * Values given as arguments: TRUE/FALSE count as 1/0 and numeric text is parsed. Values read
 * through a reference: text, booleans and blanks are left out. argFlags/refFlags refine text
 * (bits 0-3) and booleans (bits 4-7) per origin: 1 leave out, 2 convert, 4 #VALUE!.
 */
public class FormulaEvaluator extends FormulaVisitor {
    protected int sheet;
    protected int argFlags;
    protected int refFlags;
    protected boolean skipBoolean;
    protected boolean ignoreEmpty;

    /** Starts a function's evaluation: its sheet and flags; the switches go back to off. */
    public void configure(int sheet, int argFlags, int refFlags) {
        this.sheet = sheet;
        this.argFlags = argFlags;
        this.refFlags = refFlags;
        this.skipBoolean = false;
        this.ignoreEmpty = false;
    }

    /** Booleans are left out even where given as arguments. */
    public void setSkipBoolean(boolean skipBoolean) {
        this.skipBoolean = skipBoolean;
    }

    /** Missing arguments are left out instead of counting as 0. */
    public void setIgnoreEmpty(boolean ignoreEmpty) {
        this.ignoreEmpty = ignoreEmpty;
    }

    public Object evaluateReference(ReferenceToken error) throws FunctionException {
        throw new FunctionException(error.getError());
    }

    public CellRegion resolveRegion(CellRegion region) {
        return region;
    }

    public Object resolveRange(CellRange range) {
        return range;
    }

    /** 3-D references are read from every sheet they span. */
    public boolean expandsSheetRanges() {
        return true;
    }

    public Object resolveArray(Object[][] array) {
        return array;
    }

    public Object convertBoolean(Boolean value) {
        return value;
    }

    public Object convertString(String value) {
        return value;
    }

    public Object missingValue() {
        return new MissingArgument();
    }

    @Override
    public double toDouble(Object value) {
        return toDouble(value, true);
    }

    @Override
    public double toDouble(Object value, boolean literal) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof ReferenceToken) {
            throw sneaky(new FunctionException(((ReferenceToken) value).getError()));
        }
        int flags = literal ? argFlags : refFlags;
        if (value instanceof Boolean) {
            int mode = (flags >> 4) & 0xF;
            if (skipBoolean || (mode & 1) != 0 || (mode == 0 && !literal)) {
                throw new SkipException();
            }
            if ((mode & 4) != 0) {
                throw sneaky(new FunctionException((byte) 2));
            }
            return ((Boolean) value).booleanValue() ? 1.0d : 0.0d;
        }
        if (value instanceof String) {
            int mode = flags & 0xF;
            if ((mode & 1) != 0 || (mode == 0 && !literal)) {
                throw new SkipException();
            }
            if ((mode & 4) == 0) {
                try {
                    return Double.parseDouble(((String) value).trim());
                } catch (NumberFormatException e) {
                    // not a number: #VALUE!
                }
            }
            throw sneaky(new FunctionException((byte) 2));
        }
        if (value instanceof MissingArgument && literal && !ignoreEmpty) {
            return 0.0d;
        }
        throw new SkipException();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
