package com.tf.spreadsheet.doc.formula;

/**
 * A function argument seen as a flat list of values: a range slice, an array, a scalar or a group
 * of such (ArrayFormulaNode).
 */
public interface ArgumentRef {
    int count();
    Object getItem(int index);
    void accept(FormulaVisitor converter);
    void setFlag(boolean flag);
    int getSize();
    void setSize(int size);
    double getNumber(int index);
    FormulaIterator iterator();
}
