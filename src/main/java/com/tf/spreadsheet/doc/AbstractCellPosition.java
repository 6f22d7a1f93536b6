/*
 * Compares cell positions by their start and end rows and columns. toString prints only the start
 * row and column, so two different ranges that share a start print the same text.
 */
package com.tf.spreadsheet.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class AbstractCellPosition
  implements BoundedRange, Cell {
  @Override
  public boolean equals(Object obj) {
    // Any object that is not an AbstractCellPosition is unequal, and so is null.
    if (obj instanceof AbstractCellPosition) {
      AbstractCellPosition pos = (AbstractCellPosition) obj;
      if ((pos.getStartCol() == getStartCol()) && (pos.getStartRow() == getStartRow()) &&
        (pos.getEndCol() == getEndCol()) && (pos.getEndRow() == getEndRow()))
        return true;
    }
    return false;
  }

  @Override
  public String toString() {
    return "row = " + getStartRow() + ", col = " + getStartCol();
  }
}
