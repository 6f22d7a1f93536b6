/*
 * Models a function call token with a fixed function index. The constructor derives the token's
 * value or reference class from the bound function's type, and writeTo emits the base token
 * followed by the index as a short. The isRefParam, isArrayFunc, isValueFunc and isReferenceFunc
 * queries answer from the function when one is bound and fall back otherwise. appendAttributes
 * copies array sizes and flags from a parsed node onto this token as extra data children.
 */
package com.tf.spreadsheet.doc.formula;


import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionCall;

public class FuncPtg extends PtgBase implements IndexedPtg, OperandHolder, FunctionCall {
    protected int index;

    public FunctionBase function;

    public FuncPtg(byte type, int index, FunctionBase function) {
        super(type);
        this.index = index;
        this.function = function;

        // Function type 2 marks the token as reference class and type 1 as value class. Any other
        // type, or a null function, keeps the class given by the type byte.
        if (function != null) {
            if (function.getFunctionType() == 2) {
                setReferenceClass();
            } else if (function.getFunctionType() == 1) {
                setValueClass();
            }
        }
    }

    public FuncPtg(int index, FunctionBase function) {
        // 0x21 is the default type byte.
        this((byte) 0x21, index, function);
    }

    @Override
    public short getSize() {
        // Adds two bytes for the index that writeTo writes.
        return (short) (super.getSize() + 2);
    }

    @Override
    public void accept(TokenVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public final void appendAttributes(FormulaNode node) {
        if (node instanceof FuncToken) {
            FuncToken array = (FuncToken) node;

            // Extra data children are added in the order column count, row count, flagA, flagB,
            // each only when positive. A node with 3 columns and no rows gets a single child of
            // kind 5.
            if (array.columnCount > 0) {
                addChild(new ExtraDataToken((byte) 5, array.columnCount));
            }

            if (array.rowCount > 0) {
                addChild(new ExtraDataToken((byte) 4, array.rowCount));
            }
        }

        if (node.flagA > 0) {
            addChild(new ExtraDataToken((byte) 1, node.flagA));
        }

        if (node.flagB > 0) {
            addChild(new ExtraDataToken((byte) 0, node.flagB));
        }
    }

    @Override
    public void writeTo(FormulaByteReadWriter target) {
        super.writeTo(target);
        target.writeShort((short) index);
    }

    @Override
    public boolean isRefParam(int i) {
        boolean result;

        // Without a function, every argument is treated as a reference.
        if (function == null) {
            result = true;
        } else {
            if (i < function.getParamTypeCount()) {
                int refType = function.getParamType(i);

                // Parameter types 3 and 6 count as references; a position past the declared types
                // does not. With types {1, 3}, argument 1 is a reference and argument 2 is not.
                if (refType == 3 || refType == 6) {
                    return true;
                }
            }

            result = false;
        }

        return result;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public final boolean isArrayFunc() {
        boolean result;

        if (function != null) {
            result = function.getFunctionType() == 3;
        } else {
            result = super.isArrayFunc();
        }

        return result;
    }

    @Override
    public final boolean isValueFunc() {
        boolean result;

        if (function != null) {
            result = function.getFunctionType() == 1;
        } else {
            result = super.isValueFunc();
        }

        return result;
    }

    @Override
    public final boolean isReferenceFunc() {
        boolean result;

        if (function != null) {
            result = function.getFunctionType() == 2;
        } else {
            result = super.isReferenceFunc();
        }

        return result;
    }
}
