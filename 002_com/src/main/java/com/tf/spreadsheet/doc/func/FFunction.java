package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public class FFunction {
    public Object calculate(SpreadsheetDocument arg0, Object[] arg1, int arg2, int arg3, int arg4, int arg5, int arg6, byte arg7, boolean arg8) { return null; }
    public int[] getParamKinds() { return null; }
    public int getReturnType() { return 0; }
    public boolean isVolatile() { return false; }
    public boolean isCacheable() { return false; }
    public boolean isTimeDependent() { return false; }
    public int[] getParamTypes() { return null; }
    public boolean evaluate(SpreadsheetDocument arg0, Object[] arg1, int arg2, int arg3, int arg4, int arg5, int arg6, byte arg7, boolean arg8) { return false; }
    public ArgEvaluator getArgEvaluator(SpreadsheetDocument arg0) { return null; }
    public int toInt(double arg0) { return 0; }
    public BoolArgEvaluator getBoolArgEvaluator(SpreadsheetDocument arg0) { return null; }
    public int functionKind;
    public int numberFormatIndex;
    public int evalFlags;
    public int evaluationType;
    public TextElement getTextElement(SpreadsheetDocument arg0) { return null; }
    public int argCastType;
    public int rangeBindType;
    public int toInteger(Double arg0) { return 0; }
    public int argumentMode;
}
