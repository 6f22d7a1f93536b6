package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CellRange;

import java.util.Locale;

/**
 * A utility class for handling cell ranges of a sheet.
 *
 */
public final class SheetRangeUtil {
	
	/**
	 * Locales for Korean.  
	 */
	private static final Locale[] locales = {Locale.KOREA, Locale.KOREAN};	

    /**
     * Get the string represented by the range.
     * @param sheetArg a sheet.
     * @param range the range of cells.
     * @return the string represented by the range.
     */
	public final static String toText(CVSheet sheetArg, CellRange range) {
        int row = range.getFirstRow();
        int col = range.getFirstCol();

        int endRow = range.getLastRow();
        int endCol = range.getLastCol();
        
        // The range is clipped to the sheet limits, so cells beyond the maximum row or column are
        // never read.
        int maxRow = Math.min(endRow, sheetArg.getMaxRowLimit());
        int maxCol = Math.min(endCol, sheetArg.getMaxColLimit());

        StringBuffer strBuffer = new StringBuffer();
        String cellValue = "";

        for (; row <= maxRow; row++) {
            for (col = range.getFirstCol(); col <= maxCol; col++) {
                cellValue = "";
                boolean isBlanked = sheetArg.isCellBlank(row, col);

                if (!isBlanked) {
                    cellValue = sheetArg.getCellText(row, col);
                }
                
                if ("".compareTo(cellValue) != 0) {
                    strBuffer.append(cellValue);
                }
                
                // A tab follows every column but the last, blank cells included, so columns stay
                // aligned. For example, A, blank, C gives "A\t\tC".
                if (col != maxCol) {                    
                    strBuffer.append("\t");
                }
            }
            
            // Rows are separated by a newline, and none follows the last row.
            if (row < maxRow) {
                strBuffer.append("\n");
            }
        }
        return strBuffer.toString();
    }
    
    /**
     * has wildcard.
     * @param string string.
     * @return true if the string contains wildcard.
     */
    public static boolean hasWildcard(String string) {
        return (string.indexOf("*") >= 0) || (string.indexOf("?") >= 0);
    }
}
