package com.tf.thinkdroid.calc.view;

import java.util.List;

import com.tf.cvcalc.doc.TypeUtils;
import com.tf.spreadsheet.doc.format.CellFormat;

/**
 * {@link CellAttributeGrid} holds the border and diagonal attributes of a rectangular block of cells.
 * 
 */
public final class CellAttributeGrid {

    /** The first row of this grid's area. */
    int startRow;

    /** The last row of this grid's area. */
    int endRow;

    /** The first column of this grid's area. */
    int startCol;

    /** The last column of this grid's area. */
    int endCol;

    /**
     * Override values for {@link #topBorderStyles}; -2 marks an unset entry.
     */
    byte[][] overrideValues;

    /** Parallel to {@link #overrideValues}. */
    byte[][] overrideColors;

    /** Override values for {@link #leftBorderStyles}; -2 marks an unset entry. */
    byte[][] pendingValues;

    /**
     * Parallel to {@link #pendingValues}.
     */
    byte[][] pendingColors;

    /** byte array for topBorder and leftBorder. */
    byte[][] topBorderStyles;
    byte[][] topBorderColors;
    byte[][] leftBorderStyles;
    byte[][] leftBorderColors;

    /** Diagonal border data of the cells. */
    byte[][] fontFamilies;
    byte[][] fontSizes;
    boolean[][] boldFlags;
    boolean[][] italicFlags;

    /** The list of merged cells in this grid. */
    List mergedRanges;

    /**
     * Sets the style associated with the top border of the cell.
     * 
     * @param row
     *            the cell's row
     * @param col
     *            the cell's column
     * @param style
     *            the style of the border
     * @param color
     *            the border's color
     */
    public final void setTopLine(int row, int col, byte style, byte color) {

        // Cells outside the grid are ignored. The new style is written only when TypeUtils reports
        // it compatible with the current one.
        if (contains(row, col) && TypeUtils.areTypesCompatible(style, topBorderStyles[row - startRow][col - startCol])) {
            topBorderStyles[row - startRow][col - startCol] = style;
            topBorderColors[row - startRow][col - startCol] = color;
        }

    }

    /**
     * Stores the format's top border at [row][col] of topBorderStyles and its bottom border at
     * [row + 1][col]. Stores the left border at [row][col] of leftBorderStyles and the right
     * border at [row][col + 1]. The right and bottom writes skip the compatibility check and need
     * arrays one slot larger in that dimension.
     */
    public final void applyStyle(int row, int col, CellFormat format, boolean isEmpty) {
        if (contains(row, col)) {
            row -= startRow;
            col -= startCol;

            byte left = format.leftBorder;

            // 0 means no border. For an empty cell an untouched slot (0) becomes -1; for a
            // non-empty cell it stays 0.
            if (left == 0) {
                if (isEmpty && leftBorderStyles[row][col] == 0) {
                    leftBorderStyles[row][col] = -1;
                }
            } else if (TypeUtils.areTypesCompatible(left, leftBorderStyles[row][col])) {
                leftBorderStyles[row][col] = left;
                leftBorderColors[row][col] = format.leftColor;
            }

            byte top = format.topBorder;

            if (top == 0) {
                if (isEmpty && topBorderStyles[row][col] == 0) {
                    topBorderStyles[row][col] = -1;
                }
            } else if (TypeUtils.areTypesCompatible(top, topBorderStyles[row][col])) {
                topBorderStyles[row][col] = top;
                topBorderColors[row][col] = format.topColor;
            }

            byte right = format.rightBorder;
            if (right != 0) {
                leftBorderStyles[row][col + 1] = right;
                leftBorderColors[row][col + 1] = format.rightColor;
            }

            byte bottom = format.bottomBorder;
            if (bottom != 0) {
                topBorderStyles[row + 1][col] = bottom;
                topBorderColors[row + 1][col] = format.bottomColor;
            }

            byte diagonal = format.diagonalStyle;
            // Diagonals apply only to non-empty cells. Bit value 2 goes to boldFlags and bit value
            // 1 to italicFlags, so a style of 3 sets both.
            if (diagonal != 0 && !isEmpty) {
                // set the diagonal
                boldFlags[row][col] = (diagonal & 2) == 2;
                italicFlags[row][col] = (diagonal & 1) == 1;
                fontFamilies[row][col] = format.diagonalBorder;
                fontSizes[row][col] = format.diagonalColor;
            }
        }
    }

    /**
     * Clears the left borderline of the given cell and/or of the cell after it.
     * 
     * @param row
     *            the cell's row
     * @param col
     *            the cell's column
     * @param left
     *            if true, clears the left line
     * @param right
     *            if true, clears the right side
     */
    public final void clearBorders(int row, int col, boolean left, boolean right) {
        if (left) {
            clearLeft(row, col);
        }

        if (right) {
            // The right side is the left line of the next column. clearLeft ignores cells outside
            // the grid.
            clearLeft(row, col + 1);
        }

    }

    /**
     * Returns true if this grid contains the given cell.
     * 
     * @param row
     *            the cell's row
     * @param col
     *            the cell's column
     */
    public final boolean contains(int row, int col) {
        return row >= startRow && row <= endRow && col >= startCol && col <= endCol;
    }

    /**
     * Fills the specified byte array with the style and the color of the top border of the specified cell.
     * 
     * @param row
     *            the cell's row
     * @param col
     *            the cell's column
     * @param style
     *            the byte buffer in which to put the style and the color
     * @return the byte array containing the style
     */
    public final byte[] getStyle(int row, int col, byte[] style) {
        // There is no bounds check here. style needs at least two entries and is returned filled.
        row -= startRow;
        col -= startCol;

        if (overrideValues != null && overrideValues[row][col] != -2) {
            style[0] = overrideValues[row][col];
            style[1] = overrideColors[row][col];
        } else {
            style[0] = topBorderStyles[row][col];
            style[1] = topBorderColors[row][col];
        }

        return style;
    }

    /**
     * Clears the top border of the specified cell.
     * 
     * @param row
     *            the cell's row
     * @param col
     *            the cell's column
     */
    public final void clearTop(int row, int col) {
        if (contains(row, col)) {
            topBorderStyles[row - startRow][col - startCol] = -1;
        }
    }

    public final void setLeftLine(int row, int col, byte style, byte color) {

        if (contains(row, col) && TypeUtils.areTypesCompatible(style, leftBorderStyles[row - startRow][col - startCol])) {
            leftBorderStyles[row - startRow][col - startCol] = style;
            leftBorderColors[row - startRow][col - startCol] = color;
        }
    }

    /**
     * Clears the left border of the specified cell.
     * 
     * @param row
     *            the cell's row
     * @param col
     *            the cell's column
     */
    public final void clearLeft(int row, int col) {
        if (contains(row, col)) {
            leftBorderStyles[row - startRow][col - startCol] = -1;
        }
    }

    /**
     * Allocates and fills {@link #overrideValues} and {@link #overrideColors} and sets the (
     * {@code row, col}) position to the given {@code style} {@code color}. Fills the rest with -2.
     * 
     * @param row
     *            the row of the updated cell
     * @param col
     *            the column of the updated cell
     * @param style
     *            the new style of the updated cell
     * @param color
     *            the new color of the updated cell
     */
    void setOverride(int row, int col, byte style, byte color) {
        // Allocated lazily on first use. Unlike setTopLine, row and col here are already relative
        // to startRow/startCol.
        if (this.overrideValues == null) {
            int rowCount = this.endRow - this.startRow + 1;
            int colCount = this.endCol - this.startCol + 1;

            // One extra row and column, matching the +1 writes in applyStyle.
            this.overrideValues = new byte[rowCount + 1][colCount + 1];
            this.overrideColors = new byte[rowCount + 1][colCount + 1];

            // Only the values are filled with -2, because 0 and -1 are real styles. The colors
            // stay 0 and are read only when the value is not -2.
            for (int i = 0, rLen = rowCount + 1; i < rLen; i++) {
                for (int j = 0, cLen = colCount + 1; j < cLen; j++) {
                    this.overrideValues[i][j] = -2;
                }
            }

        }

        this.overrideValues[row][col] = style;
        this.overrideColors[row][col] = color;
    }

    /**
     * Returns the style of the top border at the specified cell.
     * 
     * @param row
     *            the cell's row
     * @param col
     *            the cell's column
     * @return the cell's style
     */
    byte getEffectiveTop(int row, int col) {
        // row and col are relative to startRow/startCol.
        byte result = this.topBorderStyles[row][col];

        if (this.overrideValues != null && this.overrideValues[row][col] != -2) {
            result = this.overrideValues[row][col];
        }

        return result;
    }

    /**
     * Allocates and fills {@link #pendingValues} and {@link #pendingColors}, and sets the ( {@code row, col})
     * position to the given {@code style} {@code color}. Fills the rest with -2.
     * 
     * @param row
     *            the row of the updated cell
     * @param col
     *            the column of the updated cell
     * @param style
     *            the new style of the updated cell
     * @param color
     *            the new color of the updated cell
     */
    void setPending(int row, int col, byte style, byte color) {
        if (this.pendingValues == null) {
            int rowCount = this.endRow - this.startRow + 1;
            int colCount = this.endCol - this.startCol + 1;

            this.pendingValues = new byte[rowCount + 1][colCount + 1];
            this.pendingColors = new byte[rowCount + 1][colCount + 1];

            for (int i = 0, rLen = rowCount + 1; i < rLen; i++) {
                for (int j = 0, cLen = colCount + 1; j < cLen; j++) {
                    this.pendingValues[i][j] = -2;
                }
            }
        }

        this.pendingValues[row][col] = style;
        this.pendingColors[row][col] = color;
    }

    /**
     * Returns the style of the left border at the specified cell.
     * 
     * @param row
     *            the cell's row
     * @param col
     *            the cell's column
     * @return the cell's style
     */
    byte getEffectiveLeft(int row, int col) {
        // row and col are relative to startRow/startCol.
        byte result = this.leftBorderStyles[row][col];

        if (this.pendingValues != null && this.pendingValues[row][col] != -2) {
            result = this.pendingValues[row][col];
        }

        return result;
    }

    /**
     * Return the override style of the specified cell's top border.
     * 
     * @param row
     *            the cell's row
     * @param col
     *            the cell's column
     * @return the override top border style of the cell
     */
    byte getOverrideValue(int row, int col) {
        // Returns -2 when nothing was ever overridden, the same as an unset entry.
        return this.overrideValues == null ? (byte) -2 : this.overrideValues[row][col];
    }

    /**
     * Return the override style of the specified cell's left border.
     * 
     * @param row
     *            the cell's row
     * @param col
     *            the cell's column
     * @return the override left border style of the cell
     */
    byte getPendingValue(int row, int col) {
        return this.pendingValues == null ? (byte) -2 : this.pendingValues[row][col];
    }

}
