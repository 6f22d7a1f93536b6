package com.tf.spreadsheet.doc.formula;

public interface ArgumentRef {
    int count();
    Object getItem(int arg0);
    void accept(FormulaVisitor arg0);
    void setFlag(boolean arg0);
    int getSize();
    void setSize(int arg0);
    double getNumber(int arg0);
    FormulaIterator iterator();
    Object getElement(int arg0);
    void setNumberConverter(FormulaVisitor arg0);
    double toNumber(int arg0);
    FormulaIterator getIterator();
    void setValueCount(int arg0);
    boolean size();
}
