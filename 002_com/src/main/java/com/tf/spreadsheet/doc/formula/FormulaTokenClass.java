package com.tf.spreadsheet.doc.formula;

public class FormulaTokenClass {
    public static boolean isRefToken(byte arg0) { return false; }
    public static boolean isAreaToken(byte arg0) { return false; }
    public static boolean isRefNToken(byte arg0) { return false; }
    public static boolean isAreaNToken(byte arg0) { return false; }
    public static boolean isNameToken(byte arg0) { return false; }
    public static boolean isRef3dToken(byte arg0) { return false; }
    public static boolean isArea3dToken(byte arg0) { return false; }
    public static boolean isCellToken(byte arg0) { return false; }
    public static boolean isCellNToken(byte arg0) { return false; }
    public static Object isCell3dToken(byte arg0) { return null; }
    public static boolean isNameClass(byte arg0) { return false; }
    public static Object isAreaNameClass(byte arg0) { return null; }
    public static boolean isReferenceClass(byte arg0) { return false; }
    public static Object isAreaClass(byte arg0) { return null; }
    public static boolean isName(byte arg0) { return false; }
    public static boolean isNameX(byte arg0) { return false; }
    public static boolean isRef3d(byte arg0) { return false; }
    public static boolean isArea3d(byte arg0) { return false; }
    public static boolean isRefErr(byte arg0) { return false; }
    public static boolean isAreaErr(byte arg0) { return false; }
    public static boolean isRefErr3d(byte arg0) { return false; }
    public static boolean isAreaErr3d(byte arg0) { return false; }
    public static boolean isBinaryOperator(byte arg0) { return false; }
    public static boolean matchesTokenClass(byte arg0) { return false; }
    public static boolean isReferenceOperator(byte arg0) { return false; }
    public static boolean isOperator(byte arg0) { return false; }
    public static boolean isValid(byte arg0) { return false; }
    public static boolean isNoOperandToken(byte arg0) { return false; }
    public static boolean hasTwoByteOperand(byte arg0) { return false; }
    public static boolean hasThreeByteOperand(byte arg0) { return false; }
    public static boolean isRef(byte arg0) { return false; }
    public static boolean isRefN(byte arg0) { return false; }
    public static boolean isArea(byte arg0) { return false; }
    public static boolean isAreaN(byte arg0) { return false; }
    public static boolean isArray(byte arg0) { return false; }
    public static boolean isMemNoMem(byte arg0) { return false; }
    public static boolean isMemArea(byte arg0) { return false; }
    public static boolean isMemErr(byte arg0) { return false; }
}
