package com.tf.thinkdroid.calc.action;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.EntryUtil;

/**
 * This class represents the cursor of the current page.
 */
public final class PageCursor {
    /** the start and end row of the page */
    int startCol, endCol;
    
    /** the start and end column of the page */
    int startRow, endRow;

    /** the offsets before the last added column and row */
    private float prevColOffset, prevRowOffset;

    /** the owner task */
    final SheetPrintTask owner;
    
    /** the index of document sheet */
    private int sheetIndex;
  
    /**
     * Construct
     * 
     * @param owner
     *            the owner of the task
     * @param index
     *            the sheet index
     */
    public PageCursor(final SheetPrintTask owner, final int index) {
        this.owner = owner;
        this.sheetIndex = index;
    }

    /**
     * To set the start row of the page
     * 
     * @param startRow the row index
     * @param sheet the sheet
     */
    public final void setStartCol(final int startRow, final CVSheet sheet) {
        this.startCol = startRow;
        sheet.getHeaderModel().firstRow = startRow;
    }

    /**
     * To set the start column of the page
     * 
     * @param startCol the column index
     * @param sheet the sheet
     */
    public final void setStartRow(final int startCol, final CVSheet sheet) {
        this.startRow = startCol;
        sheet.getHeaderModel().firstColumn = startCol;
    }
    
    /**
     * To compute the end row and end column of the current page.
     * @param sheet the sheet
     */
    public final void computeEnd(final CVSheet sheet) {
        // for rows
        float startOffset = 0.0F;
        // Rows are added while their scaled heights fit the printable height. A row with an entry
        // ends the page and stays only if it fits after rounding or is the page's first row.
        endCol = startCol;
        prevRowOffset = 0.0F;
        final float endOffset = (float) sheet.getBuiltInNames().getPrintableHeight();
        final int maxRow = sheet.getMaxRow();
        while (true) {
            if (!(startOffset <= endOffset) || endCol > maxRow + 1) {
                endCol -= 1;
                // Guarantees at least one row per page.
                if (startCol == endCol) {
                    endCol += 1;
                }
                break;
            }
            prevRowOffset = startOffset;
            final int height = sheet.getRowHeight(endCol);
            endCol++;
            if (!EntryUtil.containsEntry(sheet, endCol, true)){
                startOffset += height * ((float) owner.zoomFactors[sheetIndex] * sheet.getBuiltInNames().getScaleFactors()[1]);
            }
            else {
                if ((int) (startOffset + (float) (height * (owner.zoomFactors[sheetIndex] * sheet
                        .getBuiltInNames().getScaleFactors()[1]) + 0.5)) > (int) (endOffset + 0.5) && endCol > startCol + 1) {
                    endCol -= 1;
                }
                break;
            }
        }
    
        // for columns
        float colOffset = 0.0F;
        // Columns are measured the same way, using the x scale factor.
        endRow = startRow;
        prevColOffset = 0.0F;
        final float endColOffset = (float) sheet.getBuiltInNames().getPrintableWidth();
        final short maxCol = sheet.getMaxColumn();
        while (colOffset <= endColOffset && endRow <= maxCol + 1) {
            prevColOffset = colOffset;
            final short width = sheet.getSheetModel().getSize(endRow++);
            if (!EntryUtil.containsEntry(sheet, endRow, false)){
                colOffset = (float) (colOffset + width * (owner.zoomFactors[sheetIndex] * sheet.getBuiltInNames().getScaleFactors()[0]));
            }
            else {
                if ((int) (colOffset + (float) (width * (owner.zoomFactors[sheetIndex] * sheet
                        .getBuiltInNames().getScaleFactors()[0])) + 0.5) > (int) (endColOffset + 0.5) && endRow > startRow + 1) {
                    endRow -= 1;
                }
                // Returning here skips the final step back below.
                return;
            }
        }
       
        // Steps back past the overflowing column, but keeps at least one column.
        if (endRow != startRow + 1) {
            endRow -= 1;
        }
    }
}
