/*
 * Supplies a Cell for a pair of int arguments through its one method, getCell.
 */
package com.tf.spreadsheet.doc;

public interface CellProvider {
    Cell getCell(int arg0, int arg1);
}
