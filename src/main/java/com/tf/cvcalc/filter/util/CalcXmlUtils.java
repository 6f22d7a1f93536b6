package com.tf.cvcalc.filter.util;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.DocProperty;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatState;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.util.SpreadsheetUtils;
import com.tf.spreadsheet.doc.util.UnitConverter;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Utilities for the filters.
 *
 */
public class CalcXmlUtils extends SpreadsheetUtils {
	
	/**
	 * Calc window size = Excel size * HEIGHT_MODIFIER, roughly 1/15, so an Excel size of 300
	 * becomes about 20, and the reverse conversion divides.
	 */
	public static final double HEIGHT_MODIFIER = 0.066666667;

	static private NumberFormat m_format = NumberFormat.getNumberInstance(Locale.getDefault());
	static {
		m_format.setMaximumFractionDigits(2);
	}

	/**
	 * Constructor
	 *
	 */
	private CalcXmlUtils() {
	}

	/**
	 * Returns "#rrggbb" in lowercase hex with each component padded to two digits, dropping alpha.
	 * For example, (10, 255, 0) gives "#0aff00".
	 */
	public static final String color2String(Color c) {

		String rs = Integer.toHexString(c.getRed());
		String gs = Integer.toHexString(c.getGreen());
		String bs = Integer.toHexString(c.getBlue());

		if (rs.length() == 0) {
			rs = "00";
		}
		else if (rs.length() == 1) {
			rs = "0" + rs;
		}

		if (gs.length() == 0) {
			gs = "00";
		}
		else if (gs.length() == 1) {
			gs = "0" + gs;
		}

		if (bs.length() == 0) {
			bs = "00";
		}
		else if (bs.length() == 1) {
			bs = "0" + bs;
		}

		return "#" + rs.substring(rs.length() - 2, rs.length()) + gs.substring(rs.length() - 2, rs.length()) + bs.substring(rs.length() - 2, rs.length());
	}

	/**
	 * The result is already XML-escaped ("&amp;", "&quot;") for direct output. For example, font
	 * "Arial" at size 14 with underline 1, both differing from font 0, gives
	 * &amp;&quot;Arial&quot;&amp;14&amp;U before the value.
	 */
	public static String convertHFInfoElementToString(CVSheet p_sheet, DocProperty p_headerFooterInfo) {
		Object value = p_headerFooterInfo.value;
		StringBuffer buf = new StringBuffer();
		
		short fontid = p_headerFooterInfo.id;

		// Font id 0 emits no font codes. Any other font is compared against font 0, and only
		// properties that differ from it, plus the style flags, are written.
		if (fontid != 0) {
			
			FontFormat defaultFont = null;
			FontFormat currentFont = null;
			
			currentFont = (FontFormat) p_sheet.getWorkbook().formats.get(fontid);
			defaultFont = (FontFormat) p_sheet.getWorkbook().formats.get(0);

			// Font Name
			String currentName = currentFont.getName();
			if (!currentName.equals(defaultFont.getName())) {
				buf.append("&amp;");
				buf.append("&quot;");
				buf.append(currentName);
				buf.append("&quot;");
			}

			// Font Size
			if (currentFont.getRoundedSize() != defaultFont.getRoundedSize()) {
				buf.append("&amp;");
				buf.append(currentFont.getRoundedSize());
			}

			// Underline
			if (currentFont.getUnderline() == 1) {
				buf.append("&amp;U");
			}
			else if (currentFont.getUnderline() == 2) {
				buf.append("&amp;E");
			}

			// Strikethrough
			if (currentFont.isStrikeout()) {
				buf.append("&amp;S");
			}

			// Superscript
			if (currentFont.isAutoFit()) {
				buf.append("&amp;X");
			}
			// Subscript
			if (currentFont.isHidden()) {
				buf.append("&amp;Y");
			}
		}

		// A non-string value writes "&amp;" followed by one field letter. A value matching no type
		// leaves a bare "&amp;". A null value reaches value.equals and throws
		// NullPointerException.
		if (value instanceof String) {
			buf.append(value.toString());
		}
		else {
			buf.append("&amp;");

			if (value.equals(DocProperty.TYPE_ZERO)) {
				buf.append('P');
			}
			if (value.equals(DocProperty.TYPE_ONE)) {
				buf.append('N');
			}
			if (value.equals(DocProperty.TYPE_DATE)) {
				buf.append('D');
			}
			if (value.equals(DocProperty.TYPE_TIME)) {
				buf.append('T');
			}
			if (value.equals(DocProperty.TYPE_FILE_NAME)) {
				buf.append('F');
			}
			else if (value.equals(DocProperty.TYPE_SHEET_NAME)) {
				buf.append('A');
			}
		}

		TFLog.debug(TFLog.Category.FILTER, ">>>>>> export str : " + buf);
		
		return buf.toString();
	}

	/**
	 * Convert size from Calc Window to Excel default
	 * @param size the size in Calc Window units
	 * @return a calculated size
	 */
	public static double convertToExcelSizeForWindow(double size) {
		return (size / HEIGHT_MODIFIER);
	}

	/**
	 * Convert size from Excel default to Calc Window
	 * @param size the size in Excel default units
	 * @return a calculated size
	 */
	public static double convetToCalcSizeForWindow(double size) {
		return (size * HEIGHT_MODIFIER);
	}

	/**
	 * Convert a 256 level color to Color
	 * @param book the workbook holding the color table
	 * @param indexBool the index in the color table
	 * @return the color at the index
	 */
	public static final Color extractColor(CVWorkbook book, byte indexBool) {
		CellFormatState colorRecord = book.getCellFormat();
		return colorRecord.getColor(indexBool);
	}

	public static final Color extractColor(CVWorkbook book, CellFormat cell) {

		Color color = null;
		CellFormatState colorRecord = book.getCellFormat();

		// Only colorSource 1 selects altColorIndex; every other value uses colorIndex.
		if (cell.colorSource != 0 && cell.colorSource == 1) {
			color = colorRecord.getColor(cell.altColorIndex);
		}
		else {
			color = colorRecord.getColor(cell.colorIndex);
		}

		return color;
	}

	public static String getRegionString(final byte[] rgRwcol) {
		return null;			
	}
	
	/**
	 * Converts the coordinate in pixel to the coordinate in inches.
	 * @param pixel the coordinate in pixel
	 * @param scaling if true, the coordinate in pixel is scaled according to DPI
	 * @return the coordinate in inches
	 */
	public static double inchFromPixel(int pixel, boolean scaling) {	
		// Pixels are converted to points first, then divided by 72 points per inch. For example,
		// 144 points gives 2.0 inches.
		return UnitConverter.pixelsToPoints(pixel, scaling) / 72.0;
	}
	
	/**
	 * Converts the coordinate in inches to the coordinate in pixel.
	 * @param length the coordinate in inches
	 * @param scaling if true, the coordinate in pixel is scaled according to DPI
	 * @return the coordinate in pixel
	 */
	public static int pixelFromInch(double length, boolean scaling) {
		// Inches go to points at 72 per inch before the pixel conversion, so 2.0 inches passes 144
		// points.
		return UnitConverter.pointsToPixels(UnitConverter.inchesToPoints(length), scaling);
	}
	
	/**
	 * Accepts only the exact form "#RRGGBB" in either hex case. Null, any length other than 7, a
	 * missing '#' or non-hex digits all return null.
	 */
	public static final Color string2Color(String str) {
		
		Color color = null;
		
		if (str == null) {
			return null;
		}		
		
		char[] cs = str.toCharArray();
		if (cs.length != 7) {
			return null;
		}
		
		if (cs[0] != '#') {
			return null;
		}
		
		String rs = new String(cs, 1, 2);
		String gs = new String(cs, 3, 2);
		String bs = new String(cs, 5, 2);
		
		try {
			int r = Integer.parseInt(rs, 16);
			int g = Integer.parseInt(gs, 16);
			int b = Integer.parseInt(bs, 16);
			color = new Color(r, g, b);
		}
		catch (NumberFormatException p) {
			return null;
		}
		
		return color;
	}
	
}
