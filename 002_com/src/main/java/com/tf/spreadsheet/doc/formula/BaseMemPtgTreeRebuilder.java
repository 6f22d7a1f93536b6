package com.tf.spreadsheet.doc.formula;

public class BaseMemPtgTreeRebuilder {
    public void rebuild(PtgTree arg0) { }
    public void visit(ReferenceOperatorToken arg0) { }
    public void checkMemFunc(FormulaToken arg0) throws BaseMemPtgTreeRebuilder.MemFuncException  { }
    public void evaluate(FormulaToken arg0) { }
    public Object valueStack;
    public boolean changed;
    public void checkMemFunc(FormulaToken arg0) throws BaseMemPtgTreeRebuilder.MemFuncException  { }
}
