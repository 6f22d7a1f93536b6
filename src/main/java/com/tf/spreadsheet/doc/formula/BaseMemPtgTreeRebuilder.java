package com.tf.spreadsheet.doc.formula;

import java.util.Stack;

/**
 * Walks a token tree before encoding; subclasses replace the reference operator tokens
 * (visit(ValueOperandToken)) that they can resolve. The base keeps every token as it is.
 */
public class BaseMemPtgTreeRebuilder implements TokenVisitor {
    public Stack valueStack = new Stack();
    public boolean changed;

    /** A token below an operator that this rebuilder cannot evaluate in place. */
    public static class MemFuncException extends Exception {
        public MemFuncException(BaseMemPtgTreeRebuilder rebuilder) {
            super(rebuilder.getClass().getName());
        }
    }

    public void rebuild(ArrayFormulaToken2 tree) {
        changed = false;
        tree.accept(this);
    }

    public void reset() {
        changed = false;
        valueStack.clear();
    }

    /**
     * Pushes the region of a union of plain references onto valueStack; any other operator or
     * operand can not be evaluated here and throws MemFuncException.
     */
    protected void evaluate(FormulaToken node) throws MemFuncException {
        if (node.getType() != 16) {
            throw new MemFuncException(this);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            FormulaToken child = node.getChild(i);
            checkMemFunc(child);
            if (!(child instanceof RefToken2)) {
                throw new MemFuncException(this);
            }
        }
        com.tf.spreadsheet.doc.CellRegion region = new com.tf.spreadsheet.doc.CellRegion();
        for (int i = 0; i < node.getChildCount(); i++) {
            region.add(((RefToken2) node.getChild(i)).getRef().copy());
        }
        valueStack.push(region);
    }

    protected void checkMemFunc(FormulaToken node) throws MemFuncException {
    }

    private void walk(FormulaToken token) {
        for (int i = 0; i < token.getChildCount(); i++) {
            token.getChild(i).accept(this);
        }
    }

    public void visit(FuncPtg token) { walk(token); }

    public void visit(FuncVarPtg token) { walk(token); }

    public void visit(MemAreaToken token) { walk(token); }

    public void visit(CachedIndexToken token) { walk(token); }

    public void visit(NameToken token) { walk(token); }

    public void visit(ExternalRefToken token) { walk(token); }

    public void visit(ValueOperandToken token) { walk(token); }

    public void visit(ArrayFormulaToken2 token) { walk(token); }

    public void visit(ExtraDataToken token) { walk(token); }

    public void visit(ExtraDataToken2 token) { walk(token); }

    public void visit(ParentToken token) { walk(token); }
}
