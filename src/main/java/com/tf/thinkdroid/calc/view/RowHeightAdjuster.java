/*
 * Recalculates row heights after edits and writes them back through setRowStyle, setting the
 * inherited enabled flag when it touches a row. onRowsChanged handles a row span, onRangeChanged
 * recomputes every existing row through calcRowHeight, and getCellHeight supplies the content part
 * as the tallest measured cell in a row. Sheet, document, base height and padding come from
 * AbstractRowHeightCalculator.
 */
package com.tf.thinkdroid.calc.view;

import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.Row;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.text.TextRun;
import com.tf.thinkdroid.calc.util.CalcUtil;

/**
 * Computes automatic row heights for a sheet.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class RowHeightAdjuster extends AbstractRowHeightCalculator {
	/** Whether the sheet's default row height was set by the user (the sheet does not record it). */
	private boolean defaultHeightCustomized;
	
	public RowHeightAdjuster (CVWorkbook xWorkbook) {
		super(xWorkbook);
		
	}
	
	/**
	 * Row change callback method.
	 */
	@Override
	protected final void onRowsChanged(final int startRow, final int endRow) {
		// Clamps the request to the sheet's rows: a change for rows 0 to 100 on rows 5 to 40
		// visits 5 to 40.
		int minRow = Math.max(startRow, sheet.getFirstRow());
		int maxRow = Math.min(endRow, sheet.getLastRowIndex());
		for (int ri = minRow; ri <= maxRow; ri++) {
			Row row = sheet.getRowAt(ri);
			if (row == null) {
				// A missing row is created so it can hold a height, and it takes the base height
				// unless defaultHeightCustomized is set.
				row = sheet.getOrCreateRowAt(ri);
				if (!defaultHeightCustomized) {
					row.setRowStyle(this.baseHeight);
				}
				enabled = true;
			} else {
				short rowHeight;
				// With this flag the row may end below the sheet default: it takes the larger of
				// content height and cached height for its current value, with zero falling back
				// to the default.
				if (row.isBoldFlag()) {
					rowHeight = (short) Math.max(
					        getCellHeight(row, ri), getCachedHeight(row.getRowStyle()));
					if (rowHeight == 0) {
						rowHeight = sheet.getDefaultRowHeight();
					}
				} else {
					// Otherwise the height never drops below the sheet default.
					rowHeight = (short) Math.max(sheet.getDefaultRowHeight(),
							Math.max(getCellHeight(row, ri), getMaxHeightInRange(row, ri)));
				}
				if (rowHeight != row.getRowStyle()) {
					row.setRowStyle(rowHeight);
					enabled = true;
				}
			}
		}
	}
	
    /**
     * CellRange change callback method.
     */
    @Override
    protected final void onRangeChanged(final CellRange range) {
        int minRow = sheet.getFirstRow();
        int maxRow = sheet.getLastRowIndex();

    	// Only a change covering the whole sheet resets the default height; all existing rows are
    	// recomputed either way.
    	if (range.coversSheet(document)) {
    		defaultHeightCustomized = false;
    		// use the base height as the default
    		sheet.setDefaultRowHeight(this.baseHeight);
    	}

        // A first row of -1 means no rows exist, so nothing is recomputed or flagged.
        if (minRow != -1) {
            for (int i = minRow; i <= maxRow; i++) {
                Row row = sheet.getRowAt(i);
                if (row != null) {
                        row.setRowStyle(calcRowHeight(i));
                }
            }
            enabled = true;
        }
    }

        @Override
        protected final short getCellHeight(final Row row, int rowIdx) {
        int height = 0;
        int firstCol = row.getFirstIndex();
        short lastCol = row.getLastIndex();

        for (int colIdx = firstCol; colIdx <= lastCol; colIdx ++) {
                // 1. Get the cell
                final CellValueAccessor cellValue = sheet.getCellValue(rowIdx, colIdx);
                // Only cells that exist and whose hasData() is false are measured; every other
                // column is skipped.
                if (cellValue != null && !cellValue.hasData()) {
                        short myHeight;

                        // 2. Get the format
                        final short fmtIndex = sheet.getCellFormatIndex(rowIdx, colIdx);
                        CellFormat cellFormat = sheet.getFormatAt(fmtIndex);
                        
        boolean mergedCell = cellFormat.isMerged();
	    CellRange range;
	    
	    if (mergedCell){
            if (row == null) {
                myHeight = sheet.getDefaultRowHeight();
                range = null;
            } else{         
	            
                range = sheet.getMergedCells().findRange(rowIdx, colIdx);
    	        
                // A merged cell gets a fixed height: its format's cached height when the merge
                // spans one row, else the sheet default.
                if (range != null && range.getRowCount() == 1) {
                    // only single-row merged cells use their own height
                    myHeight = getCachedHeight(fmtIndex);
                } else {
                    myHeight =  sheet.getDefaultRowHeight();
                }
                
                // Setting colIdx to the merge's last column makes the loop's increment continue
                // after the merged block.
                if (range != null) {
                    // skip the remaining columns of the merged region
                    colIdx = range.getLastCol();
                }
            }
	    } else {
	    	range = null;
	    	myHeight = -1;
	    	
	    }
	    int cellHeight;
	    if (myHeight == -1) {
	    
	    // 2.5 Check if merged cell or not
	    int realColIdx;
	    int contentWidth;
	    if (mergedCell) {
		    rowIdx = range.getFirstRow();
		    realColIdx = range.getFirstCol();
		    cellFormat = sheet.getCellFormat(rowIdx, realColIdx);
		    
		    contentWidth = sheet.getPixelRange(realColIdx, realColIdx + 1, sheet.getScale());
                        
                        colIdx = range.getLastCol();
                        
	    } else if (cellFormat.getExtendedFlags() == 0x10000000) {
		    final int spanEndCol = sheet.getRowExtent(rowIdx, colIdx);
		    contentWidth = sheet.getPixelRange(colIdx, spanEndCol + 1, sheet.getScale());
		    realColIdx = colIdx;
		    colIdx = spanEndCol;
	    } else {
		    // 3. Calculate the available width
		    contentWidth = sheet.getPixelRange(colIdx, colIdx + 1, sheet.getScale());
		    realColIdx = colIdx;
	    }
                        if (contentWidth == 0) {
                                // A zero-width column falls back to one default character: scale
                                // 1.5 gives round(10.5) = 11 px, scale 0.05 gives 0, raised to 1.
                                contentWidth = Math.max(1, Math.round(7 * sheet.getScale())) /* one default character, 7 px at 100% */;
                        }
                        int availableContentWidth = getAvailableWidth(cellFormat, contentWidth);

                        final CellValueAccessor cell = sheet.getCellValue(rowIdx, realColIdx);
                        // Special formatting selects layout measurement against the available
                        // width; otherwise text runs give their tallest line and plain cells their
                        // cached height, with padding always added.
                        boolean spFmtApplied = CalcUtil.hasSpecialFormat(cell, cellFormat);

			    final TextRun[] textRuns = sheet.getCellRuns(rowIdx, realColIdx);

                        // 4. Calculate the height
                        cellHeight = (int) ((spFmtApplied
                                ? textRuns != null
                                        ? measureRichTextHeight(cell, cellFormat, availableContentWidth, textRuns)
                                        : measureWrappedHeight(cell, cellFormat, availableContentWidth)
                                : textRuns != null
                                        ? getMaxLineHeight(cellFormat, textRuns)
                                        : (int) getCachedHeight(fmtIndex))
                                + padding);
	    } else {
	    	cellHeight = myHeight;
	    }
                        
                        if (height < cellHeight) {
                                height = cellHeight;
                        }
                }
        }
        return (short) height;
	}
}
