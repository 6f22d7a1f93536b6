package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.formula.ReferenceToken;

public class FormulaEvaluator {
    public Object evaluateReference(ReferenceToken arg0) { return null; }
    public CellRegion resolveRegion(CellRegion arg0) { return null; }
    public Object resolveRange(CellRange arg0) { return null; }
    public boolean expandsSheetRanges() { return false; }
    public Object resolveArray(Object[][] arg0) { return null; }
    public Object convertBoolean(Boolean arg0) { return null; }
    public Object convertString(String arg0) { return null; }
    public Object missingValue() { return null; }
    public void configure(int arg0, int arg1, int arg2) { }
    public void setFlagD(boolean arg0) { }
    public void setFlagF(boolean arg0) { }
    public void setFlagE(boolean arg0) { }
    public void setPosition(int arg0, int arg1, int arg2) { }
    public void setArrayFormula(boolean arg0) { }
    public void setIterationMode(int arg0, int arg1, int arg2) { }
    public void setAcceptArray(boolean arg0) { }
    public void setSkipBoolean(boolean arg0) { }
    public void addArguments(int arg0, Object[] arg1, int arg2, int arg3) { }
    public void setIgnoreEmpty(boolean arg0) { }
    public double toDoubleArray() { return 0; }
    public void setParameters(int arg0, int arg1, int arg2) { }
}
