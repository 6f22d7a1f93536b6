package com.tf.thinkdroid.calc.action;

import com.tf.cvcalc.doc.AxisInfo;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.EntryUtil;

/**
 * Finds where one printed page ends on a sheet. startCol and endCol hold row indexes, and startRow
 * and endRow hold column indexes; the end values are exclusive.
 */
final public class PageCursor2 {

	final KitkatPrintAction owner;
	int startCol;
	int startRow;
	int endCol;
	int endRow;
	private float colOffset;
	private float rowOffset;
	private int pageIndex;

	public PageCursor2(KitkatPrintAction action, int sheetIndex) {
		owner = action;
		pageIndex = sheetIndex;
	}

	public final void setStartCol(int col, CVSheet sheet) {
		startCol = col;
		sheet.getHeaderModel().firstRow = col;
	}

	/**
	 * Advances endCol by scaled row heights up to the printable height, then endRow by scaled
	 * column widths up to the printable width. At least one row is always taken, so a single tall
	 * row cannot stall the page walk.
	 */
	public final void computeRange(CVSheet sheet) {

		endCol = startCol;
		vertical: {
			colOffset = 0f;
			float base = (float) sheet.getBuiltInNames().getPrintableHeight();
			float len = 0f;

			AxisInfo AxisInfo = sheet.getBuiltInNames();
			int maxRow = sheet.getMaxRow();
			while (len <= base && endCol <= maxRow + 1) {
				colOffset = len;
				int crh = sheet.getRowHeight(endCol);
				endCol++;
				if (EntryUtil.containsEntry(sheet, endCol, true) == false) {
					len += crh
							* ((float) owner.scales[pageIndex] * AxisInfo
									.getScaleFactors()[1]);
				} else {
					float scaledRH = (float) (crh
							* (owner.scales[pageIndex] * AxisInfo
									.getScaleFactors()[1]) + 0.5);
					// At an entry, the row stays on the page if it is the first row or if it fits
					// after adding 0.5 for half-up rounding.
					if ((int) (len + scaledRH) > (int) (base + 0.5) && endCol > startCol + 1) {
						endCol--;
					}
					// stopped at an entry: keep endCol as it is
					break vertical;
				}
			}

			endCol--;
			if (startCol == endCol) {
				endCol++;
			}
		}

		{//horizontal
			endRow = startRow;
			rowOffset = 0f;
			float base = (float) sheet.getBuiltInNames().getPrintableWidth();
			float len = 0f;
	
			short maxColumn = sheet.getMaxColumn();
			while (len <= base && endRow <= maxColumn + 1) {
				rowOffset = len;
				int crw = sheet.getSheetModel().getSize(endRow++);
				if (EntryUtil.containsEntry(sheet, endRow, false) == false) {
					len += crw * (owner.scales[pageIndex] * sheet.getBuiltInNames().getScaleFactors()[0]);
				} else {
					float scaledCW = (float) (crw * (owner.scales[pageIndex] * sheet.getBuiltInNames().getScaleFactors()[0]));
					if ((int) (len + scaledCW + 0.5) > (int) (base + 0.5) && endRow > startRow + 1) {
						endRow--;
					}
					// Returning here skips the final decrement below.
					return;
				}
			}
	
			if (endRow != startRow + 1) {
				endRow--;
			}
		}
	}

	public final void setStartRow(int row, CVSheet sheet) {
		startRow = row;
		sheet.getHeaderModel().firstColumn = row;
	}

}
