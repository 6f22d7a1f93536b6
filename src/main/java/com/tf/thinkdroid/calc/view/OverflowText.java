package com.tf.thinkdroid.calc.view;

import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.format.CellFormat;

import java.util.List;

/**
 * Text of a cell that is wider than the cell, collected while a row is drawn and laid out over
 * its empty neighbours once the whole row is known: the columns it covers, the clip and draw
 * extents, and the grid lines it hides.
 */
final class OverflowText {
    int row;
    int column;
    int firstColumn;
    int lastColumn;
    CellValueAccessor cell;
    CellFormat format;
    List rules;
    /** Left edge of the cell and its width. */
    int x;
    int width;
    float textWidth;
    boolean rtlText;
    /** -1 until the layout pass sets them. */
    int clipX = -1;
    int clipWidth = -1;
    int drawX;
    int drawWidth;
    /** x of the vertical grid lines the text covers. */
    int[] gridLines;

    OverflowText(byte kind) {
    }
}
