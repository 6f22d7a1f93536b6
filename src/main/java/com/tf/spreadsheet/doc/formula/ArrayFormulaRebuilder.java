/*
 * Turns each value operand of an array formula tree into a memory token that wraps it. visit
 * evaluates the operand, pops its result from the shared value stack, picks an area, error,
 * deferred or out-of-memory token, and splices that token into the parent in the operand's place.
 * checkMemFunc aborts evaluation with MemFuncException for tokens that cannot be resolved here,
 * and visit turns that exception into a deferred token. Every replacement sets the inherited
 * changed flag.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;

/**
 * ArrayFormulaRebuilder replaces reference operator tokens of an array formula tree with mem tokens.
 */
public final class ArrayFormulaRebuilder extends BaseMemPtgTreeRebuilder {
    /**
     * Climbs past DocumentContext ancestors and returns the position of the child the climb came
     * from, under the first other ancestor. With no DocumentContext in between, this is simply
     * node's index of targetChild.
     */
    private int findRoot(FormulaToken node, FormulaToken targetChild) {
        FormulaToken parent = node;
        FormulaToken child = targetChild;

        while (parent instanceof DocumentContext) {
            child = parent;
            parent = parent.getParent();
        }

        return parent.indexOfChild(child);
    }

    private boolean checkRef(int idx, final CellRegion range, FormulaToken node) {
        // Needs an IndexedPtg ancestor, since the loop has no other stop.
        while(!(node instanceof IndexedPtg)) {
            node = node.getParent();
        }

        // The enclosing function decides whether argument idx takes a reference.
        return ((IndexedPtg) node).isRefParam(idx);
    }

    @Override
    public final void visit(ValueOperandToken node) {
        FormulaToken result;

        try {
            evaluate((FormulaToken) node);

            Object data = valueStack.pop();

            // A null result becomes an error token built from default error code 2.
            if (data == null) {
                result = new MemErrToken(ErrorValue.defaultErrorCode(2));
            } else if (data instanceof ReferenceToken) {
                result = new MemErrToken(((ReferenceToken) data).getErrorCode());
            } else if (data instanceof CellRange) {
                CellRegion region = new CellRegion();
                region.add(((CellRange) data).copy());

                result = new MemAreaToken(region);
            } else {
                // Any other result must be a CellRegion. It is kept as an area only if the
                // enclosing function takes a reference at this argument position; otherwise it
                // becomes the same error as a null result.
                final CellRegion range = (CellRegion) data;

                int idx = findRoot(node.parent, node);
                FormulaToken root = node.parent;

                if (checkRef(idx, range, root)) {
                    result = new MemAreaToken(range.copyRegion());
                } else {
                    result = new MemErrToken(ErrorValue.defaultErrorCode(2));
                }
            }
        } catch (BaseMemPtgTreeRebuilder.MemFuncException e) {
            result = new DeferredMemFuncToken();
        } catch (java.lang.OutOfMemoryError e) {
            result = new MemNoMemToken();
        }

        // swap
        FormulaToken parent = node.parent;
        // The position is read before removal. The result takes the operand as its child and fills
        // the old slot, so the operand stays in the tree beneath its memory token.
        int idx = parent.indexOfChild(node);

        parent.removeChild(node);
        result.addChild(node);
        parent.setChild(idx, result);

        changed = true;
    }

    @Override
    protected final void checkMemFunc(FormulaToken node) throws BaseMemPtgTreeRebuilder.MemFuncException {
        byte type = node.getType();

        // Names, external names, 3D references and areas, and error references and areas all force
        // the deferred path.
        boolean isString = FormulaTokenClass.isName(type) ||
                FormulaTokenClass.isNameX(type) ||
                FormulaTokenClass.isRef3d(type) ||
                FormulaTokenClass.isArea3d(type) ||
                FormulaTokenClass.isRefErr(type) ||
                FormulaTokenClass.isAreaErr(type) ||
                FormulaTokenClass.isRefErr3d(type) ||
                FormulaTokenClass.isAreaErr3d(type);

        if (isString) {
            throw new MemFuncException(this);
        }

        if (node instanceof EmptyArgToken) {
            throw new MemFuncException(this);
        }
    }
}
