package com.tf.spreadsheet.doc.func;

public interface BlipHandler {
    void reset();
    void configure(int arg0, int arg1, int arg2);
    Object tokenBoolDefault = null;
    Object tokenDefault = null;
    Double document = null;
    boolean emptyTextError = false;
    Object textError = null;
    boolean zeroTextError = false;
    Object textAsTrue = null;
    Object textDefault = null;
    Object numberError = null;
    Object numberDefault = null;
    Object booleanError = null;
    Object booleanDefault = null;
    Object nullBool = null;
    Object nullError = null;
    Object nullDefault = null;
    Object argFlags = null;
    boolean singleCellOnly = false;
    Object rangeError = null;
    int[] position = null;
    Object rangeDefault = null;
    Object refFlags = null;
    Object missingBool = null;
    Object missingError = null;
    Object missingDefault = null;
    Object arrayDefault = null;
    boolean regionAllowed = false;
    void setPosition(int arg0, int arg1, int arg2);
    void setContext(int arg0, int arg1, int arg2, int arg3, int arg4);
    void prepare(int arg0, int arg1, int arg2, int arg3, int arg4);
    double getDouble(Object arg0);
}
