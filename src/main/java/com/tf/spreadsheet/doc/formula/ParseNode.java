package com.tf.spreadsheet.doc.formula;

/**
 * A node of the parse tree of a formula text; FormulaNode is the one implementation.
 */
public interface ParseNode {
    Object accept(ObjectFormulaVisitor visitor, Object data);
    int getChildCount();
    ParseNode getChild(int index);
    void setParent(ParseNode parent);
    void setChild(ParseNode child, int index);
}
