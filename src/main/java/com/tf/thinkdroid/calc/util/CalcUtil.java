/*
 * Static helpers for the spreadsheet viewer, covering sheet size queries, cell value and format
 * lookups, placing a picture beside a cell, column letters, shape selection, range merging and
 * line splitting. The class has no fields, so calls may come in any order. Every result that
 * depends on a sheet or view is read from the CVSheet, CVWorkbook or BookView passed in.
 */
package com.tf.thinkdroid.calc.util;

import com.tf.cvcalc.doc.AxisSizeTable;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.Row;
import com.tf.drawing.Bounds;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.spreadsheet.doc.AbstractCellPosition;
import com.tf.spreadsheet.doc.Cell;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatTable;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.SheetDisplay;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

public final class CalcUtil {
    
    /**
     * Takes the larger of the sheet's maximum row and its last row index.
     */
    public static int maxSheetSize(CVSheet cvSheet) {
		return Math.max(cvSheet.getMaxRow(), cvSheet.getLastRowIndex());
	}
    
    /**
     * Gets one cell value, replaced by the value the sheet's resolver returns when that differs.
     */
    public static int getCellValue(CVSheet cvSheet, int row, int col) {
        // Reads the short value straight from the sheet; the int return only widens it and keeps
        // its sign.
        return cvSheet.getCellShortValue(row, col);
    }
    
    /**
     * Returns bounds of the given size placed beside the anchor cell, moved to the left
     * or upwards where the sheet has too little room to the right or below.
     */
    public static Bounds getCellAnchoredBounds(final BookView bookView, Cell anchorPosition, int width, int height){
        CVWorkbook book = bookView.getBook();
        Point point = new Point();
        // Starts at the cell right of the anchor, so by default the bounds sit beside the anchor
        // rather than over it.
        int startColumnIdx = anchorPosition.getColumn() + 1;
        bookView.getPointForCell(anchorPosition.getRow(), startColumnIdx, point);
        Rectangle drawingBounds = new Rectangle(point.x, point.y, 0, 0);
        drawingBounds.width = width;
        drawingBounds.height = height;
        // Default offsets in unzoomed units are 30 to the right and 30 upwards; they are scaled by
        // the zoom below, and are not applied when the view has no book.
        int left = 30;
        int top = -30;
        if (book != null) {
        	CVSheet cvSheet = book.getActiveSheet2();
        	double zoom = cvSheet.getZoomRatio();
            int row = anchorPosition.getRow();
            int column = anchorPosition.getColumn();
            // On the first row there is no room above, so the upward shift is dropped.
            if (row == 0) {
                top = 0;
            }
            AxisSizeTable columnSizes = cvSheet.getSheetModel();
            int pictureHeight = drawingBounds.height;
            int pictureWidth = drawingBounds.width;
            int totalWidth = 0;
            boolean fitsRight = false;
            // Sums the column sizes right of the anchor, stopping at column 255; with width 100
            // and zoom 1, the picture fits once those columns add up to more than 115.
            for (int i = column + 1; i < 256; i++) {
                totalWidth += columnSizes.getSize(i);
                if (totalWidth > ((double) (pictureWidth + 15)) * zoom) {
                    fitsRight = true;
                    break;
                }
            }
            if (!fitsRight) {
                // With too little room to the right, the bounds shift left by the anchor column's
                // size plus 15 plus the width, e.g. -(64 + 15 + 100) = -179 before zoom.
                left = ((columnSizes.getSize(column) + 15) + pictureWidth) * -1;
            }
            int totalHeight = 0;
            boolean fitsBelow = false;
            int rowLimit = book.getMaxRow();
            // Walks rows from the anchor down to the workbook's last row, adding the size the
            // sheet returns for each index until the total exceeds the picture height.
            for (; row <= rowLimit; row++) {
                totalHeight += cvSheet.getColumnWidth(row);
                if (totalHeight > pictureHeight) {
                    fitsBelow = true;
                    break;
                }
            }
            if (!fitsBelow) {
                // With too little room below, the bounds are lifted by the full picture height.
                top = pictureHeight * -1;
            }
            
            // Offsets are scaled by the zoom and truncated toward zero, e.g. -179 at zoom 1.5
            // gives -268.
            int deltaX = (int) (zoom * ((double) left));
            int deltaY = (int) (zoom * ((double) top));
            drawingBounds.x = deltaX + drawingBounds.x;
            drawingBounds.y = deltaY + drawingBounds.y;
        }
        // The view turns the pixel rectangle into the Bounds that are returned.
        return bookView.getCellRange(drawingBounds);
    }
    
    public static CellFormat getCellFormatFromTable(CellValueAccessor rowValue, CVSheet cvSheet, Row prevRow, 
            OutlineRange currentRange,  int columnIdx, int rowIndex, SheetDisplay sheetDisplay, CellFormatTable cellFormatTable){
        // The format index comes from the sheet's resolveHeight on the previous row, the outline
        // range and the value accessor, and is then looked up in the given format table.
        short formatIndex = cvSheet.resolveHeight(prevRow, currentRange, rowValue);
        return (CellFormat) cellFormatTable.getFormatAt(formatIndex);
    }
    
    public static CellFormat getCellFormat(CellValueAccessor rowValue, CVSheet cvSheet, Row prevRow, AxisSizeTable colSizeTable, int columnIdx){
        // Same lookup as the method above, except that the range is taken from the column size
        // table for this column and the format is read from the sheet itself.
        return cvSheet.getFormatAt(cvSheet.resolveHeight(prevRow, colSizeTable.getRange(columnIdx), rowValue));
    }
    
    /**
     * converter int to ABC column format.
     */
    public static String toColumnName(int value) {
        String columnRef = null;
        // Values 0 to 25 map to a single letter, so 0 gives "A" and 25 gives "Z".
        if (value < 0x1a) {
            columnRef = String.valueOf((char) (((short) 'A') + ((short) value)));
        } else {
            int dsValue;
            char[] buf;
            // Values 26 to 701 use two letters and 702 upward use three; subtracting the band's
            // start makes the band's first name all A's, so 26 gives "AA" and 702 gives "AAA".
            if (value < 0x2be) {
                dsValue = value - 0x1a;
                buf = new char[2];
            } else {
                dsValue = value - 0x2be;
                buf = new char[3];
            }
            int p = buf.length -1;
            // Fills base-26 digits from the right; for 27, dsValue 1 puts "B" last and then "A",
            // giving "AB", while 701 gives "ZZ".
            while(p >= 0){
                int dsNum = dsValue % 0x1a;
                buf[p] = (char) (((short) 'A') + ((short) dsNum));
                dsValue = dsValue / 0x1a;
                p--;
            }
            columnRef = new String(buf);
        }
        return columnRef;
    }
    
    public static void setAllShapesSelected(ShapeList shapes, boolean selected) {
        if (shapes != null) {
            int len = shapes.size();
            IShape shape;
            if (selected) {
                // Selecting sets each unselected shape directly while walking the list.
                for (int i=0; i<len; i++) {
                    shape = shapes.takeAt(i);
                    if (!shape.isSelected()) {
                        shape.setSelected(true);
                    }
                }
            } else {
                // Deselecting first copies every shape into a separate list and only then clears
                // the flags, so no flag changes while the shape list is still being read.
                ArrayList<IShape> list = new ArrayList<IShape>(shapes.size());
                for (int i=0; i<len; i++) {
                    list.add(shapes.takeAt(i));
                }
                for (IShape curShape: list) {
                    if (curShape.isSelected()) {
                        curShape.setSelected(false);
                    }
                }
            }
        }
    }
    
    /**
     * merges the range of "from" " to" from the "ranges" to the "targetRange".
     */
    public static void mergeRanges(CellRange targetRange, CellRange[] ranges, int from, int to) {
        // Cached bounds of the target; they are refreshed after each union because the overlap
        // test uses them.
        int firstRow = targetRange.getFirstRow();
        int lastRow = targetRange.getLastRow();
        int firstCol =  targetRange.getFirstCol();
        int lastCol =  targetRange.getLastCol();
        
        for (int i = from; i < to; i++) {
            CellRange curRange = ranges[i];
            // Ranges already inside the target, or not touching its current bounds, are passed
            // over.
            if(!targetRange.containsCells(curRange)){
                if(curRange.overlaps(firstRow, firstCol, lastRow, lastCol)){
                    targetRange.unionWith(curRange);
                    
                    firstRow = targetRange.getFirstRow();
                    lastRow = targetRange.getLastRow();
                    firstCol =  targetRange.getFirstCol();
                    lastCol =  targetRange.getLastCol();
                    
                    // After the target grows, earlier ranges from index from through i may now
                    // overlap, so they are rescanned. E.g. with target A1:B2 and ranges [D1:E1,
                    // B1:D1], D1:E1 is skipped first, B1:D1 then gives A1:D2, and the rescan adds
                    // D1:E1.
                    mergeRanges(targetRange, ranges, from, i +1);
                }
            }
        }
    }
    
    public static boolean isNoFormatIndex(CellValueAccessor rowValue){
        // Both -1 and 0 count as having no format index; any other value means one is set.
        short index = rowValue.getShort();
        return (index == (short)-1) || (index == (short)0);
    }
    
    public static boolean hasSpecialFormat(CellValueAccessor rowValue, CellFormat cellFormat) {
        boolean specialFormat = false;
        // Only saved values are checked; anything else gives false.
        if (rowValue.isSaved()) {
            int extendFlags = cellFormat.getExtendedFlags();
            // This extended flag value gives false even when wrap or a pattern would otherwise
            // match.
            if (extendFlags != 0x4000000) {
                int patternIndex = cellFormat.getPatternIndex();
                // Wrap, either of two other extended flag values, or either of two pattern indexes
                // marks the format as special.
                if ((cellFormat.isWrap()) || (extendFlags == 0x8000000) || (extendFlags == 0x20000000) || (patternIndex == 0x200000)
                        || (patternIndex == 0x400000)) {
                    specialFormat = true;
                }
            }
        }
        return specialFormat;
    }
    
    public static String[] splitLines(String line, char c) {
        String[] lines = null;
        // Only '\n' counts as a break, so a preceding '\r' stays at the end of its line.
        int p = line.indexOf('\n');
        // Without a line break the result is the whole text as the one line.
        if(p < 0){
            lines = new String[]{line};
        }else{
            int lineNumber = 0;
            // count line breaks
            do{
                lineNumber ++;
                p ++;
                p = line.indexOf('\n', p);
            }while(p >= 0);
            
            lines = new String[lineNumber + 1];
            
            // get line
            int lastIdx = 0;
            // Cuts the text between breaks, so "a\nb\n" with two breaks gives "a", "b" and a final
            // empty string; a trailing break always leaves an empty last line.
            for(int i = 0; i < lineNumber; i ++){
                int srt = line.indexOf('\n', lastIdx);
                lines[i] = line.substring(lastIdx, srt);
                lastIdx = srt + 1;
            }
            lines[lineNumber] = line.substring(lastIdx);
        }
        return lines;
    }

	/** The sheet's used area (up to its last row and column) in unzoomed pixels. */
	public static Rectangle getDocumentBounds(com.tf.thinkdroid.calc.view.SheetView view) {
		CVSheet sheet = view.getSelectionDoc();
		// The width and height both end one past the last used column and row index and are
		// measured at ratio 1.
		return new Rectangle(0, 0, sheet.getPixelRange(0, sheet.getLastColIndex() + 1, 1F),
				sheet.getPixelSizeRange(0, sheet.getLastRowIndex() + 1, 1F, false));
	}

	public static int maxVisibleSize(CVSheet cvSheet) {
		// Larger of the last row index and the last column index, mixing both axes into one
		// number.
		return Math.max(cvSheet.getLastRowIndex(), cvSheet.getLastColIndex());
	}
	
	/**
     * Looks up the sheet's style index in the workbook's sheet set.
     */
    public static final int getStyleIndexAt(CVSheet cvSheet) {
        // The cast throws ClassCastException when the workbook is not a SpreadsheetDocument.
        return ((SpreadsheetDocument) cvSheet.getWorkbook()).sheetSet.getGlobalIndex(cvSheet.indexInBook());
    }

}
