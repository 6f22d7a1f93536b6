/*
 * Places a drawing shape on a sheet by turning its cell anchor into a rectangle in twips. The
 * anchor gives start and end cells, with column offsets in 1/1024 of the column width and row
 * offsets in 1/256 of the row height. toPixelX and toPixelY turn a column or row plus such an
 * offset into pixels. locateColumn and locateRow go the other way, from a pixel offset back to a
 * column or row and its fraction.
 */
package com.tf.cvcalc.doc;

import com.tf.drawing.Bounds;
import com.tf.drawing.IShape;
import com.tf.drawing.Positionable;
import com.tf.spreadsheet.doc.CellRun;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.util.UnitConverter;

import java.awt.Rectangle;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ShapeBounds implements Bounds, Positionable {

    private boolean dirty = false;
    /**
     * Cell anchor that getBounds reads; clone passes this same object to the new instance.
     */
    private CellBoundsData anchor;

    public ShapeBounds(CellBoundsData anchor) {
        this.anchor = anchor;
    }

    public final CellBoundsData getAnchor(){
    	return anchor;
    }
    
    // Twips.
    @Override
	public final Rectangle getBounds(IShape shape) {
        Rectangle retVal = null;
        // Only shapes whose container is a Sheet are measured from the anchor; any other container
        // gives the bounds of the shape's coordinate space.
        if (shape.getContainer() instanceof Sheet) {
            Sheet sheet = (Sheet)shape.getContainer();

            // Measuring from column 0 gives the absolute left edge of the anchor in pixels at
            // scale 1, which is then converted to twips.
            int x1 = toPixelX(0, anchor.startColumn, anchor.startColumnOffset, sheet, 1f);
            x1 = UnitConverter.pixelsToTwips(x1);
            int y1 = (int)UnitConverter.pixelsToTwipsExact(toPixelY(0, anchor.startRow, anchor.startRowOffset, sheet, 1f));

            int x2 = toPixelX(0, anchor.endColumn, anchor.endColumnOffset, sheet, 1f);
            x2 = UnitConverter.pixelsToTwips(x2);
            int y2 = (int)UnitConverter.pixelsToTwipsExact(toPixelY(0, anchor.endRow, anchor.endRowOffset, sheet, 1f));

            // Width and height are edge differences, so an end cell that lies before the start
            // cell gives a negative size.
            retVal = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        } else {
            retVal = shape.getCoordinateSpace().getSpace().getBounds();
        }

        return retVal;
    }

    public static int toPixelX (int startColumn, int endColumn, int offset, Sheet sheet, float scaleFactor) {

        int start = Math.min(startColumn, endColumn);
        int end = Math.max(startColumn, endColumn);

        // The span is always asked for in ascending order; the sign is restored below.
        int value = sheet.getPixelRange(start, end, scaleFactor);

        // if it is a reverse drawing (double or back), it is negative value.
        if (startColumn > endColumn) {
            value = value * -1;
        }

        // The offset is a fraction of the end column's scaled width, in 1/1024 units; a 64-pixel
        // column with offset 512 adds 32 pixels.
        return (int)Math.round(value + sheet.getColumns().getScaledSize(endColumn, scaleFactor) * offset / 1024.0);
    }

    /**
     * Writes the resolved column to col2xOffset[0] and the offset within it, in 1/1024 of its
     * width, to col2xOffset[1]; the array needs at least two slots.
     */
    public static void locateColumn(Sheet sheet, float scaleFactor, int col, int xOffset, int[] col2xOffset) {
        int startCol = col;
        // A negative offset is measured back from the previous column.
        if (xOffset < 0) {
            --col;
        }

        // Stepping back before column 0 keeps the given column with a zero offset.
        if (col < 0) {
            col2xOffset[0] = startCol;
            col2xOffset[1] = 0;

            return;
        }

        // posx holds the running right edge of the columns walked so far, and prevPosx holds the
        // edge before the current column.
        int posx = sheet.getColumns().getScaledSize(col, 1);
        int prevPosx = 0;

        int absXOffset = Math.abs(xOffset);
        // For example, with 64-pixel columns, starting at column 2 with offset 100, the loop moves
        // to column 3 with prevPosx 64, leaving 36 pixels, which becomes 576.
        while (posx <= absXOffset) {
            if (xOffset >= 0) {
                ++col;
            } else {
                --col;
            }

            // Walking past either end of the sheet clamps to the first or last column and stops.
            if (col < 0) {
                col = 0;

                break;
            }

            if (col > sheet.getMaxColumn()) {
                col = sheet.getMaxColumn();

                break;
            }

            // because of hidden or other column, posx can be equal.
            OutlineRange outlineRange = sheet.getColumns().getRangeAt(col);
            // When the offset falls exactly on a boundary and the next column is collapsed, the
            // walk stops there and the offset inside that column becomes 0.
            if ((posx == absXOffset) && (outlineRange != null) && outlineRange.isCollapsed()) {
                prevPosx = posx;
                break;
            }

            prevPosx = posx;

            posx += sheet.getColumns().getScaledSize(col, 1);
        }

        col2xOffset[0] = col;
        // A negative offset is counted back from the right edge. For example, -10 from column 3,
        // with column 2 64 pixels wide, gives 54 pixels into column 2.
        xOffset = (xOffset >= 0) ? xOffset - prevPosx : posx + xOffset;

        double columnSize = sheet.getColumns().getScaledSize(col, 1);
        // The remainder is clamped to the column, so it never exceeds 1024 units.
        xOffset = (xOffset < 0) ? 0 : xOffset;
        int xOffset2 = (xOffset > columnSize) ? (int)columnSize : xOffset;

        // For example 32 of 64 pixels gives 512.
        short colOffset = (short)(xOffset2 * 1024 / columnSize + 0.5);

        col2xOffset[1] = colOffset;
    }

    public static int toPixelY (int startRow, int endRow, int offset, Sheet sheet, float scaleFactor) {

        int start = Math.min(startRow, endRow);
        int end = Math.max(startRow, endRow);

        int value = sheet.getPixelSizeRange(start, end, scaleFactor, true);
        if (startRow > endRow) {
            value = value * -1;
        }

        // The row offset is in 1/256 of the end row's height, so offset 128 on a 20-pixel row adds
        // 10 pixels.
        return (int)Math.round(value + sheet.getPixelSize(endRow, scaleFactor, true) * offset / 256.0);
    }

    /**
     * Like locateColumn, but the offset is stored in 1/256 of the row size.
     */
    public static void locateRow(Sheet sheet, float scaleFactor, int row, int yOffset, int[] row2yOffset) {
        int startRow = row;
        // A negative offset is measured back from the previous row.
        if (yOffset < 0) {
            --row;
        }

        if (row < 0) {
            row2yOffset[0] = startRow;
            row2yOffset[1] = 0;

            return;
        }

        // The same walk as locateColumn, using row pixel sizes instead of column widths.
        int posy = sheet.getPixelSize(row, 1, true);
        int prevPosy = 0;

        int absYOffset = Math.abs(yOffset);
        while (posy <= absYOffset) {
            if (yOffset >= 0) {
                ++row;
            } else {
                --row;
            }

            if (row < 0) {
                row = 0;

                break;
            }

            if (row > sheet.getMaxRow()) {
                row = sheet.getMaxRow();

                break;
            }

            // because of hidden or other column, posx can be equal.
            CellRun rowRun = sheet.getRow(row);
            // When the offset lands exactly on a boundary and the next row is hidden, the walk
            // stops at the start of that row.
            if ((posy == absYOffset) && (rowRun != null) && rowRun.isHiddenRun()) {
                prevPosy = posy;

                break;
            }

            prevPosy = posy;

            posy += sheet.getPixelSize(row, 1, true);
        }

        row2yOffset[0] = row;
        yOffset = (yOffset >= 0) ? yOffset - prevPosy : posy + yOffset;

        double outlineRangeSize = sheet.getPixelSize(row, 1, true);
        yOffset = (yOffset < 0) ? 0 : yOffset;
        int yOffset2 = (yOffset > outlineRangeSize) ? (int)outlineRangeSize : yOffset;

        // For example, 5 of 20 pixels gives 64.
        short rowOffset = (short)(yOffset2 * 256 / outlineRangeSize + 0.5);

        row2yOffset[1] = rowOffset;
    }


    @Override
	public final Object clone() {
        // The copy shares this object's anchor, so changes to the anchor show through both.
        return new ShapeBounds(anchor);
    }

    @Override
    public final String toString(){
        return anchor.toString();
    }
}
