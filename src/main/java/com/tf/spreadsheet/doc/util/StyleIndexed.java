/*
 * An interface of short style getters and of value and style setters, each of which receives the
 * workbook document first.
 */
package com.tf.spreadsheet.doc.util;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

public interface StyleIndexed {
    short getXfIndex();
    void setValue(SpreadsheetDocument arg0, int arg1, byte arg2, short arg3);
    void setStyle(SpreadsheetDocument arg0, int arg1, short arg2);
    short getColStyle();
    /**
     * The two setValue overloads differ by a byte versus a double value and a trailing boolean.
     */
    void setValue(SpreadsheetDocument arg0, int arg1, double arg2, short arg3, boolean arg4);
    void setBytes(SpreadsheetDocument arg0, int arg1, int arg2, int arg3, byte[] arg4, String arg5, byte arg6, short arg7);
    short getStyleAt(int arg0);
}
