/*
 * Variable-argument call token whose four bytes are the flags, a class byte taken from the
 * constructor and the function index. Its reference check extends the declared parameter types to
 * arguments beyond them.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.FunctionBase;

/**
 * Function call token of type 0x22 that writes an extra byte before the function index.
 */
public final class FuncVarPtg extends FuncPtg implements IndexedPtg {
    private int classType;

    private FuncVarPtg(byte ptgId, int funcIndex, FunctionBase function, int valueClass) {
        super((byte) 0x22, funcIndex, function);
        classType = valueClass;
    }

    public FuncVarPtg(int funcIndex, FunctionBase function, int valueClass) {
        this((byte) 0x22, funcIndex, function, valueClass);
    }

    @Override
    public final short getSize() {
        // One flags byte, one class byte and the index short.
        return 4;
    }

    @Override
    public final void accept(TokenVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public final void writeTo(FormulaByteReadWriter target) {
        target.writeByte(flags);
        target.writeByte((byte) classType);
        target.writeShort((short) index);
    }

    @Override
    public final boolean isRefParam(int i) {
        boolean result;

        if (function == null) {
            result = true;
        } else {
            // With index 0xff the first argument is not counted, so positions shift down by one.
            if (index == 0xff) {
                i--;
            }

            int[] params = function.getParamTypes();

            int refType;
            // Past the declared types, a variable-argument function treats every argument as a
            // reference; otherwise the last declared type repeats. With types {6, 1} and i = 3,
            // type 1 applies and the result is false.
            if (i >= params.length) {
                if (function.isVariableArgs()) {
                    return true;
                }

                refType = params[params.length - 1];
            } else {
                refType = params[i];
            }

            // Only type 6 counts here, whereas FuncPtg also accepts 3.
            result = refType == 6;
        }

        return result;
    }

    public final int getClassType() {
        return classType;
    }
}
