/*
 * Builds the text of cell references in A1 or R1C1 notation. appendPair orders the row and column
 * parts by notation. appendRowNumber and appendColumnLetters write each part, marking absolute
 * parts or writing relative offsets. formatCellRange picks a whole-column, whole-row, single-cell
 * or two-cell form and always writes A1.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.ErrorCodeHolder;
import com.tf.spreadsheet.doc.formula.FormulaTokenClass;

public final class CellRefFormatter implements ErrorCodeHolder {

  /**
   * only single cell generate
   */
  public static String formatR1C1Ref(
      int row, int col, boolean rowAbsolute, boolean colAbsolute, boolean r1c1Syntax, int r1Base,
      int c1Base) {
    // The absolute flags are inverted because the append methods take relative flags; with
    // r1c1Syntax false the result is an A1 reference.
    StringBuffer sb = new StringBuffer(7);
    appendPair(sb, row, col, !rowAbsolute, !colAbsolute, r1c1Syntax, r1Base, c1Base);
    return sb.toString();
  }

  public static String formatColumnRef(int col, boolean absolute, boolean r1c1Style, int c1Base) {
    StringBuffer sb = new StringBuffer(7);
    appendColumnLetters(sb, col, !absolute, r1c1Style, c1Base);
    return sb.toString();
  }

  /**
   * A null range yields an empty string; every part is written in A1 form with base 0.
   */
  public static final String formatCellRange(
      SheetLimits dim, CellRange range, boolean r1c1Style, int r1Base, int c1Base) {
    StringBuffer sb = new StringBuffer(15);
    if (range != null) {
      final int rowS = range.getFirstRow();
      final int colS = range.getFirstCol();
      final boolean rowSIsRel = range.isFirstRowRelative();
      final boolean colSIsRel = range.isFirstColRelative();

      final int rowE = range.getLastRow();
      final int colE = range.getLastCol();
      final boolean rowEIsRel = range.isLastRowRelative();
      final boolean colEIsRel = range.isLastColRelative();

      final byte formatType = range.getTokenClass();
      // A range counts as a single cell if its token class is 0 and it spans one row and one
      // column, or if its token class is one of the cell token kinds.
      final boolean singleCell = (formatType == 0 && range.isSingleRow() && range.isSingleCol()) ||
                                 FormulaTokenClass.isCellToken(formatType) ||
                                 FormulaTokenClass.isCellNToken(formatType) ||
                                 FormulaTokenClass.isCell3dToken(formatType);

      // Whole columns are tested first, so a range covering the whole sheet prints as columns, for
      // example A:XFD-style text with both ends as letters.
      if (rowS == 0 && rowE == dim.getMaxRow()) { // column refs
        appendColumnLetters(sb, colS, colSIsRel, false, 0);
        sb.append(':');
        appendColumnLetters(sb, colE, colEIsRel, false, 0);
      } else if (colS == 0 && colE == dim.getMaxColumn()) { // row refs
        appendRowNumber(sb, rowS, rowSIsRel, false, 0);
        sb.append(':');
        appendRowNumber(sb, rowE, rowEIsRel, false, 0);
      } else if (singleCell == true && rowS == rowE && (rowSIsRel == rowEIsRel) && colS == colE &&
        (colSIsRel == colEIsRel)) {
        appendPair(sb, rowS, colS, rowSIsRel, colSIsRel, false, 0, 0);
      } else {
        appendPair(sb, rowS, colS, rowSIsRel, colSIsRel, false, 0, 0);
        sb.append(':');
        appendPair(sb, rowE, colE, rowEIsRel, colEIsRel, false, 0, 0);

      }
    }
    return sb.toString();
  }

  private static void appendPair(
      StringBuffer sb, int row, int col, boolean rRel, boolean cRel, boolean r1c1Style, int r1Base,
      int c1Base) {

    // R1C1 writes the row before the column; A1 writes the column letters before the row number.
    if (r1c1Style == true) {
      appendRowNumber(sb, row, rRel, r1c1Style, r1Base);
      appendColumnLetters(sb, col, cRel, r1c1Style, c1Base);
    } else {
      appendColumnLetters(sb, col, cRel, r1c1Style, c1Base);
      appendRowNumber(sb, row, rRel, r1c1Style, r1Base);
    }
  }

  public static void appendRowNumber(
      StringBuffer sb, int row, boolean isRelative, boolean r1c1Style, int r1Base) {

    // In R1C1, a relative row is written as its offset from r1Base in brackets and left out when
    // zero: row 5 with base 3 gives R[2]; an absolute row gives R6. In A1, an absolute row gets a
    // $, and the row is written one-based.
    if (r1c1Style == true) {
      sb.append('R');
      if (isRelative == true) {
        if ((row - r1Base) != 0) {
          sb.append('[');
          sb.append(row - r1Base);
          sb.append(']');
        }
      } else {
        sb.append(row + 1);
      }
    } else {
      if (isRelative == false) {
        sb.append('$');
      }
      sb.append(row + 1);
    }
  }

  public static void appendColumnLetters(
      StringBuffer sb, int col, boolean isRelative, boolean r1c1Style, int c1Base) {
    if (r1c1Style == true) {
      sb.append('C');
      if (isRelative == true) {
        if ((col - c1Base) != 0) {
          sb.append('[');
          sb.append(col - c1Base);
          sb.append(']');
        }
      } else {
        sb.append(col + 1);
      }
    } else {
      if (isRelative == false) {
        sb.append('$');
      }

      // Letters are inserted at a fixed point after any $, so they build from right to left in
      // bijective base 26. Example: col 27 gives B, then col becomes 0, which gives A, for AB.
      int offset = sb.length();
      while (col >= 26) {
        sb.insert(offset, (char) (65 + col % 26));
        col = col / 26 - 1;
      }
      sb.insert(offset, (char) (65 + col));
    }
  }
}
