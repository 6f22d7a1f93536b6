package com.tf.spreadsheet.doc.formula;

public interface ReferenceToken {
    int getSortKey();
    byte getError();
    byte classTypes = (byte) 0;
    int[] data = null;
    byte getErrorCode();
    String getErrorText();
    int compareTo(Object arg0);
    int getErrorType();
    byte getTokenClass();
}
