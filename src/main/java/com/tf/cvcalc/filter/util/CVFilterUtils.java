package com.tf.cvcalc.filter.util;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.spreadsheet.doc.Sheet;

/**
 * Utility class for filters.
 */
public class CVFilterUtils{
	
	/**
	 * Converts the color in a workbook's theme color palette to RGB color with the specified
	 * tint argument.
	 * @param sheet the sheet whose book holds the theme
	 * @param themeIndex the index of the theme color
	 * @param tint the tint to apply, lighter when positive and darker when negative
	 * @return An RGB color value that does not contain an alpha channel::0x00RRGGBB.
	 */
	public static final int convertThemeColor2Rgb(Sheet sheet, int themeIndex, float tint) {
		// Without a theme no colour can be resolved, so plain white 0xFFFFFF is returned.
		if(sheet.getBook().theme == null){
			return 0xFFFFFF;
		}
		
		PictureColorContext ctx = new PictureColorContext();
		ctx.color = sheet.getBook().theme.getColorScheme().getColor(getColorSchemeKey(themeIndex));
		// A positive tint moves luminance toward white, lum * (1 - tint) + tint, so tint 0.4 on
		// lum 0.5 gives 0.7. A negative tint scales toward black, lum * (1 + tint), so -0.25 on
		// 0.5 gives 0.375. Zero adds no operation.
		if(tint > 0){
			ctx.addOperation(ColorOperations.createLumMod(1 - tint));
			ctx.addOperation(ColorOperations.createLumOff(tint));
		}else if(tint < 0){
			ctx.addOperation(ColorOperations.createLumMod(1 + tint));
		}
		return ctx.build().toColorWithAlpha(sheet, 255).getRGB() & 0xFFFFFF;
	}
	
	private static final ColorSchemeKey getColorSchemeKey(int themeIndex){
		ColorSchemeKey key;
		// Index order is light 1, dark 1, light 2, dark 2, six accents, then the two hyperlink
		// colours. Any index outside 0..11 falls back to DK1.
		switch(themeIndex){
		case 0:
			key = ColorSchemeKey.LT1;
			break;
		case 1:
			key = ColorSchemeKey.DK1;
			break;
		case 2:
			key = ColorSchemeKey.LT2;
			break;
		case 3:
			key = ColorSchemeKey.DK2;
			break;
		case 4:
			key = ColorSchemeKey.ACCENT1;
			break;
		case 5:
			key = ColorSchemeKey.ACCENT2;
			break;
		case 6:
			key = ColorSchemeKey.ACCENT3;
			break;
		case 7:
			key = ColorSchemeKey.ACCENT4;
			break;
		case 8:
			key = ColorSchemeKey.ACCENT5;
			break;
		case 9:
			key = ColorSchemeKey.ACCENT6;
			break;
		case 10:
			key = ColorSchemeKey.HYPERLINK;
			break;
		case 11:
			key = ColorSchemeKey.FOLLOWED_HYPERLINK;
			break;
		default:
			key = ColorSchemeKey.DK1;
		}
		return key;
	}
}
