package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRant;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

public interface FormulaToken2 {
    void applyTokenClass(byte arg0);
    boolean isReferenceClass();
    boolean isValueClass();
    boolean isArrayClass();
    byte getTokenClass();
    void setArrayClass();
    void setValueClass();
    void setReferenceClass();
    void writeTo(FormulaByteReadWriter arg0);
    boolean isClassAdjustable();
    void setTokenClass(byte arg0);
    void setClass(byte arg0);
    Object getReferenceList();
    CellRange getRange(int arg0);
    boolean getRangeCount();
    void addRange(CellRange arg0);
    void setRanges(CellRange[] arg0);
    int parseName(SpreadsheetDocument arg0, char[] arg1, int arg2, int arg3);
    Object getRangeAt(int arg0);
    CellRant getBoundedRanges();
    CellRange getItem(int arg0);
    void add(CellRange arg0);
    boolean getValidRangeCount();
    int count();
    int indexOf(char arg0);
    int substring(int arg0, int arg1);
    int substring(int arg0);
}
