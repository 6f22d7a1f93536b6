package com.tf.cvcalc.doc;

public class FillStyleListHandler {
    public FillStyleListHandler(boolean arg0) { }
    public static Object skipSpaces(char[] arg0, int arg1) { return null; }
    public FillStyleListHandler() { }
}
