package com.tf.thinkdroid.calc.action;

import com.tf.cvcalc.doc.CVSheet;

import java.util.ArrayList;

/**
 * Row, Column offset Cursor class
 */
public final class RowColumnCursor {
	
	/** owner object that has this object */
	final PageExportTask owner;
	
	/** row cursor used by the Exporter */
    public int rowCursor;
    /** column cursor used by the Exporter */
    public int columnCursor;
    
    /** sum of the row heights while seeking the rows */
    private int rowSum;
    /** sum of the column widths while seeking the columns */
    private int columnSum;
    
    /** The start point of row */
    int rowStart;
    /** The start point of column */
    int columnStart;
	
    /** storage saving PageBreak column information */
    final ArrayList columnOffsets;
    /** storage saving PageBreak row information */
    final ArrayList rowOffsets;
    
    /**
     * Constructor 
     */
    public RowColumnCursor(PageExportTask owner) {
    	this.owner = owner;
    	columnOffsets = new ArrayList();
    	rowOffsets = new ArrayList();
    }
    
    /**
     * Helper method that returns the offset and total height of the rows.
     * 
     * @return	the offset and total height of the rows
     */
    public final int seekRow(CVSheet curSheet) {
        // Each call starts over from rowStart, so the result does not depend on earlier calls.
        // Every return path appends exactly one entry to rowOffsets.
        rowCursor = rowStart;
        rowSum = 0;
        int usedRowCount = curSheet.getLastRowIndex();
        
        // 842 is the height of an A4 page in points
        if ((owner.fitPage != null && owner.fitPage == true) || (owner.exportType == 3)) {
            // The cursor may run one row past the last used row. In this branch the sum includes
            // the row that crosses 842.
            while(rowSum <= 842 && rowCursor <= usedRowCount + 1) {
                rowSum += curSheet.getRowHeight(rowCursor);
                
                int lastRowIndex;
                if (owner.exportType == 3) {
                    lastRowIndex = curSheet.getLastRowIndex();
                } else {
                    lastRowIndex = curSheet.getOrCreateSelection().getRange(0).getLastRow();
                }
                
                // Reaching the last print row (export type 3) or the last row of the first
                // selected range ends the page there. rowCursor is left just after that row.
                if(lastRowIndex == rowCursor) {
                    rowCursor++;
                    rowOffsets.add(new Integer(rowSum));
                    return rowSum;
                }
                rowCursor++;
            }
        } else {
            // rowSum stays without the height of the row that overflows the page
            int height = 0;
            // rowSum trails height by one row. Example: rows of 400, 400 and 100 give height 400,
            // 800, then 900. The loop stops with rowSum 800, and the step back below lands on the
            // 100-point row.
            while(height <= 842 && rowCursor <= usedRowCount + 1) {
                rowSum = height;
                height += curSheet.getRowHeight(rowCursor);
                rowCursor++;
            }
        }
        
        // Steps back onto the row that ended the loop.
        rowCursor--;
        
        // If one row is taller than the page, the step back returns to rowStart, so move one row
        // forward. Example: a first row of 900 gives rowSum 0 and rowCursor rowStart + 1.
        if (rowStart == rowCursor) {
            rowCursor++;
        }
        
        rowOffsets.add(new Integer(rowSum));
        
        return rowSum;
    }
    
    public final void setRowStart(int offset, CVSheet curSheet) {
    	this.rowStart = offset;
    }
    
    /**
     * Helper method that returns the offset and total width of the columns.
     * 
     * @return	the offset and total width of the columns
     */
    public final int seekColumn(CVSheet curSheet) {
        columnCursor = columnStart;
        columnSum = 0;
        
        int usedColumnCount = curSheet.getLastColIndex();
        
        // 595 is the width of an A4 page in points
        if ((owner.fitPage != null && owner.fitPage == true) || (owner.exportType == 3)) {
            // Unlike seekRow, the sum always includes the column that crosses 595. columnCursor is
            // left just after that column and never steps back.
            while(columnSum <= 595 && columnCursor <= usedColumnCount + 1) {
                columnSum += curSheet.getPixelRange(columnCursor, columnCursor + 1, curSheet.getScale());
                
                int lastColumnIndex;
                if (owner.exportType == 3) {
                	lastColumnIndex = curSheet.getLastColIndex();
                } else {
                    lastColumnIndex = curSheet.getOrCreateSelection().getRange(0).getLastCol();
                }
                
                if(lastColumnIndex == columnCursor) {
                    columnCursor++;
                    columnOffsets.add(new Integer(columnSum));
                    return columnSum;
                }
                columnCursor++;
            }
        } else {
            while(columnSum <= 595 && columnCursor <= usedColumnCount + 1) {
                columnSum += curSheet.getPixelRange(columnCursor, ++columnCursor, curSheet.getScale());
            }
        }
        
        columnOffsets.add(new Integer(columnSum));
        
        return columnSum;
    }
    
    public final void setColumnStart(int offset, CVSheet curSheet) {
    	this.columnStart = offset;
    }
    
}
