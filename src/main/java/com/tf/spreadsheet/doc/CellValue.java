/*
 * Carries a cell value whose getError returns the byte zero for every instance.
 */
package com.tf.spreadsheet.doc;

public class CellValue {
    public byte getError() { return (byte) 0; }
}
