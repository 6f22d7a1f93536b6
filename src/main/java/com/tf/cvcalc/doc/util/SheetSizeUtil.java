package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.AxisSizeTable;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.Row;
import com.tf.spreadsheet.doc.BlockCellIterator;
import com.tf.spreadsheet.doc.CellRun;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.util.UnitConverter;

/**
 * This class is for easily calculating layout information in pixels during rendering.
 *
 */
public final class SheetSizeUtil {
	
	/**
	 * Get the beginning x position of given column.
	 * @param sheet the sheet model.
	 * @param col the index of column.
	 * @return the beginning x position of the column.
	 */
	public static int getColumnPosition(CVSheet sheet, int col) {
        AxisSizeTable ast = sheet.getSheetModel();
		int xPos = 0;
        // Zero gives 0. A negative index gives a negative offset scaled only by the default width.
        if (col <= 0) {
            xPos = col * ast.getDefaultSize();
        } else {
            // The position of col is the sum of the widths of columns 0..c. For example, col 3
            // sums columns 0, 1 and 2.
            int c = col - 1 ;
            if (c < 0) {
                return 0;
            } else if (c == 0) {
            	// Column 1 starts right after column 0, so its position is column 0's width.
            	return getColumnWidth(sheet, 0, true);
            } else {
                int defaultColumnWidth = sheet.isDoubledScale() ? ast.getDefaultSize() << 1 : ast.getDefaultSize();

                // Sum the widths of the columns up to the desired column.
                int lastCol = 0;
                OutlineRange range = null;
                int rangeCount = ast.getRangeCount();
                // skip the ranges that end before the first column.
                int rIdx = 0;
                if(c <= 0 || rangeCount == 0) {
                	xPos = (c + lastCol + 1) * defaultColumnWidth;
                }else{
	                // Skips the ranges that end before column 0.
	                while(rIdx < rangeCount && ast.getRange(rIdx).getEnd() < 0) {
	                	rIdx++;
	                }
	                // from now, find the column
	                lastCol = 0;
	                
	                // lastCol is the next column whose width has not been added yet. Ranges are
	                // taken in order and stop once one starts past c.
	                while(rIdx < rangeCount && lastCol <= c) {
	                	range = ast.getRange(rIdx);
	                	// if start position is more than search range ...
	                	if(range.getStart() > c) {
	                		break;
	                	}
	                	
	                	int firstCol;
	                	// if there is no overlapping region.
	                	if(range.getStart() > lastCol) {
	                		// default width of the gap before the range
	                		xPos += (range.getStart() - lastCol) * defaultColumnWidth;
	                		firstCol = range.getStart();
	                	}else{
	                		firstCol = lastCol;
	                	}
	                	// Only the columns up to c count, even when the range extends past it.
	                	lastCol = (range.getEnd() > c) ? c : range.getEnd();
	                	xPos += (lastCol - firstCol + 1) * getWidth(sheet, range, true);
	                	lastCol++;
	                	rIdx++;
	                }
	                // default width of the columns after the last range
	                if(lastCol <= c) {
	                	// The columns between the last range and c get the default width.
	                	xPos += (c - lastCol + 1) * defaultColumnWidth;
	                }
                }
            }
        }

		return xPos;
	}	
	
    /**
     * Get the column width.
     *
     * @param sheet the sheet
     * @param col the column index.
     * @param includeDoubleSize whether a hidden column keeps its width.
     * @return the column width, doubled when the sheet uses double size.
     */
    public static int getColumnWidth(CVSheet sheet, int col, boolean includeDoubleSize) {
        AxisSizeTable ast = sheet.getSheetModel();
        OutlineRange range = ast.getRangeAt(col);
        return getWidth(sheet, range, includeDoubleSize);
    }

    private static int getWidth(CVSheet sheet, OutlineRange range, boolean includeDoubleSize) {
        int len;

        if (range == null) {
            len = sheet.getSheetModel().getDefaultSize();
        } else if (range.isHidden() && !includeDoubleSize) {
            len = 0;
        } else {
            len = range.getSize();
        }
        // Doubles the width when the sheet uses double size, for example 64 becomes 128.
        return sheet.isDoubledScale() ? len << 1 : len;
    }
	
	/**
	 * Get the beginning y position of given row.
	 * @param sheet the sheet model.
	 * @param row the row to check.
	 * @return the beginning y position of the row.
	 */
	public static int getRowPosition(CVSheet sheet, int row) {
        int yPos = 0;
        if (row <= 0) {
            // The default height is stored in twips and converted to pixels before scaling.
            yPos = row * UnitConverter.twipsToPixels(sheet.getDefaultRowHeight());
        } else {
            int r = row - 1;
            if (r < 0) {
                return 0;
            } else if (r == 0) {
				// Row 1 starts right after row 0, so its position is row 0's height.
				return sheet.getRowHeight(0);
			} else {
                yPos = 0;
                int lastRow = 0;
				int defaultHeight = UnitConverter.twipsToPixels(sheet.getDefaultRowHeight());

				if(r <= 0) {
					yPos += (r+lastRow+1) * (defaultHeight);
				}else {
					// Above 1000 rows, only the rows the iterator yields are visited, and the gaps
					// are filled arithmetically instead of checking every index.
					if(r > 1000) {
						BlockCellIterator iter = sheet.createColumnIterator(r, 0);
						int lastIdx = -1;
						for(;iter.next();) {
							 CellRun run = iter.current;
							 int position = iter.getPosition();
							if(position > r)
								break;
							// These are the rows skipped since the last visited position, each at
							// the default height. For example, lastIdx 2 and position 5 add two
							// rows (3 and 4).
							int dis = position - lastIdx - 1;
							if(dis > 0) {
								yPos += dis * defaultHeight;
							}
							yPos += sheet.getRowHeight(position);
							// move to new position
							if(position > lastIdx) {
								lastIdx = position;
							}
						}
						// Adds rows lastIdx+1..r at the default height, because the iterator
						// yielded nothing for them.
						if(lastIdx < r) {
							yPos += (r - lastIdx) * defaultHeight;
						}
					}
					else {
						for (int i=0; i<=r; i++) {
							Row rowWidget = sheet.getRowAt(i);
							// A row with no Row object has the default height.
							if (rowWidget != null) {
								yPos += sheet.getRowHeight(i);
							}
							else {
								yPos += defaultHeight;
							}
						}
					}
				}
                return yPos;
            }
        }
		return yPos;
	}
		
}
