package com.tf.spreadsheet.doc.func;

/**
 * A function whose result takes a number format of its own (date and time functions).
 */
public abstract class FFunction extends FunctionBase {
    protected int argumentMode;
    protected int functionKind;
    /** Index of the built-in number format given to the formula's cell. */
    public int index;
    protected int evalFlags;

    @Override
    public int getKind() {
        return evalFlags;
    }
}
