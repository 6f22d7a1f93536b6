/*
 * DATEVALUE sets row, column and sheet here, then converts an argument to text.
 */
package com.tf.spreadsheet.doc.func;

public interface TextElement {
    void setLocation(int arg0, int arg1, int arg2);
    String toText(Object arg0);
}
