/*
 * Supplies metrics for the fourteen standard fonts, indexed 0 to 13 in the same order as
 * fontNames. initialize() must run first, because the shared instance stays null until then and
 * getFont is an instance method. getFont fetches the font program for an index from a
 * PatternCache. The first time an index is requested, it builds a StandardFontInfo from hard-coded
 * metrics and keeps it in the fonts array for later calls.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.render.FontProgram;
import com.tf.thinkdroid.pdf.render.PatternCache;

/**
 * Standard font information
 *
 */
final class StandardFonts {
	
	/**
	 * Creates the pattern cache that supplies font programs and one empty slot for each of the 14
	 * fonts; getFont fills the slots on demand.
	 */
	private StandardFonts() {
		fontLoader = new PatternCache();
		fonts = new StandardFontInfo[14];
		for (int i=0; i < 14; i++) {
			fonts[i] = null;
		}
	}

	/**
	 * Set by initialize(). Each call replaces it with a new instance, which drops any fonts
	 * already built.
	 */
	static StandardFonts instance = null;
	
	/**
	 * The order of the various styles.
	 */
	static final int[] styleOrder = {0, 3, 1, 2, 4, 7, 5, 6, 12, 11, 9, 10};
	
	/**
	 * The names of the various fonts.
	 */
	static final String[] fontNames =
		{"Courier",
		"Courier-Bold",
		"Courier-BoldOblique",
		"Courier-Oblique",
		"Helvetica",
		"Helvetica-Bold",
		"Helvetica-BoldOblique",
		"Helvetica-Oblique",
		"Symbol",
		"Times-Bold",
		"Times-BoldItalic",
		"Times-Italic",
		"Times-Roman",
		"ZapfDingbats"
	};
	
	private StandardFontInfo[] fonts = null;
	private PatternCache fontLoader = null;

    /**
     * Initialize standard font information.
     */
	static void initialize() {
		instance = new StandardFonts();
	}
	
	/**
	 * Get the name of a standard font.
	 * @param font
	 * @return String name
	 */
	static String getFontName(int font) {
		// Indexes fontNames directly, so a value outside 0 to 13 throws
		// ArrayIndexOutOfBoundsException.
		return fontNames[font];
	}
	
	/**
	 * Get an fontInfo for a standard font.
	 * @param font
	 * @return StandardFontInfo containing font metrics
	 */
	final StandardFontInfo getFont(int font) {
		// The program is looked up on every call, but it is stored only when the slot is empty and
		// a new StandardFontInfo is built.
		FontProgram fontProgram = this.fontLoader.getPattern(font);
		if (this.fonts[font] == null) {
			// Each case passes the name, the encoding, ascent, descent, the bounding box as llx,
			// lly, urx, ury, the per-character metrics table, the flags and the program. For
			// Courier, case 0, that is ascent 629, descent -157 and the box (-23, -250) to (715,
			// 805). Symbol and ZapfDingbats use their own encodings; every other font uses the
			// standard one.
			switch(font) {
				case 0:
					this.fonts[font] = new StandardFontInfo(
						"Courier",
						Encodings.standardEncoding,
						629, -157, -23, -250, 715, 805,
						CourierMetrics.charMetrics,
						3,
						fontProgram);
					break;
				case 1:
					this.fonts[font] = new StandardFontInfo(
						"Courier-Bold",
						Encodings.standardEncoding,
						629, -157, -113, -250, 749, 801,
						CourierBoldMetrics.charMetrics,
						262147,
						fontProgram);
					break;
				case 2:
					this.fonts[font] = new StandardFontInfo(
						"Courier-BoldOblique",
						Encodings.standardEncoding,
						629, -157, -57, -250, 869, 801,
						CourierBoldObliqueMetrics.charMetrics,
						262211,
						fontProgram);
					break;
				case 3:
					this.fonts[font] = new StandardFontInfo(
						"Courier-Oblique",
						Encodings.standardEncoding,
						629, -157, -27, -250, 849, 805,
						CourierObliqueMetrics.charMetrics,
						67,
						fontProgram);
					break;
				case 4:
					this.fonts[font] = new StandardFontInfo(
						"Helvetica",
						Encodings.standardEncoding,
						718, -207, -166, -225, 1000, 931,
						HelveticaMetrics.charMetrics,
						0,
						fontProgram);
					break;
				case 5:
					this.fonts[font] = new StandardFontInfo(
						"Helvetica-Bold",
						Encodings.standardEncoding,
						718, -207, -170, -228, 1003, 962,
						HelveticaBoldMetrics.charMetrics,
						262144,
						fontProgram);
					break;
				case 6:
					this.fonts[font] = new StandardFontInfo(
						"Helvetica-BoldOblique",
						Encodings.standardEncoding,
						718, -207, -174, -228, 1114, 962,
						HelveticaBoldObliqueMetrics.charMetrics,
						262208,
						fontProgram);
					break;
				case 7:
					this.fonts[font] = new StandardFontInfo(
						"Helvetica-Oblique",
						Encodings.standardEncoding,
						718, -207, -170, -225, 1116, 931,
						HelveticaObliqueMetrics.charMetrics,
						64,
						fontProgram);
					break;
				case 8:
					this.fonts[font] = new StandardFontInfo(
						"Symbol",
						Encodings.symbolEncoding,
						1010, -293, -180, -293, 1090, 1010,
						SymbolMetrics.charMetrics,
						4,
						fontProgram);
					break;
				case 9:
					this.fonts[font] = new StandardFontInfo(
						"Times-Bold",
						Encodings.standardEncoding,
						683, -217, -168, -218, 1000, 935,
						TimesBoldMetrics.charMetrics,
						262146,
						fontProgram);
					break;
				case 10:
					this.fonts[font] = new StandardFontInfo(
						"Times-BoldItalic",
						Encodings.standardEncoding,
						683, -217, -200, -218, 996, 921,
						TimesBoldItalicMetrics.charMetrics,
						262210,
						fontProgram);
					break;
				case 11:
					this.fonts[font] = new StandardFontInfo(
						"Times-Italic",
						Encodings.standardEncoding,
						683, -217, -169, -217, 1010, 883,
						TimesItalicMetrics.charMetrics,
						66,
						fontProgram);
					break;
				case 12:
					this.fonts[font] = new StandardFontInfo(
						"Times-Roman",
						Encodings.standardEncoding,
						683, -217, -168, -218, 1000, 898,
						TimesRomanMetrics.charMetrics,
						2,
						fontProgram);
					break;
				case 13:
					this.fonts[font] = new StandardFontInfo(
						"ZapfDingbats",
						Encodings.dingbatsEncoding,
						820, -143, -1, -143, 981, 820,
						ZapfDingbatsMetrics.charMetrics,
						4,
						fontProgram);
					break;
			}
		}
		// For indexes 0 to 13 the slot is filled by this point; an out-of-range index has already
		// thrown at the array access in the null check.
		return this.fonts[font];
	}
}
