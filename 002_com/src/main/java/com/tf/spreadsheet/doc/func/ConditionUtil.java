package com.tf.spreadsheet.doc.func;

public class ConditionUtil {
    public static boolean isTrue(boolean arg0, Object arg1) { return false; }
}
