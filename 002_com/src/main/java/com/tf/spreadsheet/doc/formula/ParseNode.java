package com.tf.spreadsheet.doc.formula;

public interface ParseNode {
    Object accept(ObjectFormulaVisitor arg0, Object arg1);
    int getChildCount();
    ParseNode getChild(int arg0);
    void setParent(ParseNode arg0);
    void setChild(ParseNode arg0, int arg1);
    int getRowCount();
    int getRow(int arg0);
    boolean getCode();
    Object visitChildren(FormulaTreeBuilder arg0, Object arg1);
    String text = null;
    void acceptVisitor(RangeOperatorBuilder arg0, Object arg1);
}
