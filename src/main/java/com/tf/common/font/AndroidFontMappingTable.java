package com.tf.common.font;

import com.tf.common.util.algo.SparseArray;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Static, process-wide table. Each SparseArray in fontNameList maps language IDs to the names of
 * one font.
 */
public class AndroidFontMappingTable {
	private static int lastLangID;
	private static Locale lastLocale;
	public static final int ENGLISH_LANGUAGE_ID = 0X0409;
	public static final int FONT_EXIST_CHECK = -1;
	private static ArrayList fontNameList = new ArrayList();
	
	/**
	 * Fallback font name checking
	 * 
	 * @param fName font family name
	 * @return false if the name is in the font name list, true otherwise
	 */
	public static boolean getFallbackfontChecker(String fName) {
		int listSize = fontNameList.size();
		
		for (int i = 0; i < listSize; i++) {
			SparseArray sa = (SparseArray) fontNameList.get(i);
			
			for (int j = 0, size = sa.size(); j < size; j++) {
				AndroidFontAnalyzer.FontName fn =
					(AndroidFontAnalyzer.FontName) sa.get(sa.keyAt(j));
				
				if (fName.equalsIgnoreCase(fn.family)) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Maps a font family name to its name for the current language
	 * @param fName font family name
	 * @return mappedFontName
	 */
	public static String getFontName(String fName) {
		String retFontName = fName;
		int LangID = getLanguageID();
		
		//find the index of the list entry that contains the font name.
		int fontIndex = FONT_EXIST_CHECK;
		int listSize = fontNameList.size();
		
		for (int i = 0; i < listSize; i++) {
			SparseArray sa = (SparseArray) fontNameList.get(i);
			for (int j = 0, size = sa.size(); j < size; j++) {
				AndroidFontAnalyzer.FontName fn =
					(AndroidFontAnalyzer.FontName) sa.get(sa.keyAt(j));
				
				if (fName.equalsIgnoreCase(fn.family)) {
					fontIndex = i;
					break;
				}
			}
		}
		
		if (fontIndex != FONT_EXIST_CHECK) {
			SparseArray sa = (SparseArray) fontNameList.get(fontIndex);
			
			if (sa.get(LangID) != null) {
				retFontName = (((AndroidFontAnalyzer.FontName) sa.get(LangID)).family);
			}
			
			if (retFontName == null) {
				retFontName = ((AndroidFontAnalyzer.FontName) sa.get(ENGLISH_LANGUAGE_ID)).family;
			}
		}
		
		return retFontName;
	}
	
	/**
	 * Get language ID
	 */
	public static int getLanguageID() {
		if (Locale.getDefault() != lastLocale) {
			lastLocale = Locale.getDefault();
			String language = lastLocale.getLanguage();
			lastLangID = ENGLISH_LANGUAGE_ID;
			
			if (language.equals("ko")) {
				lastLangID = 0x0412;
			} else if (language.equals("zh")) {
				lastLangID = 0x0804;
			} else if (language.equals("ja")) {
				lastLangID = 0x0411;
			}
		}
		
		return lastLangID;
	}
	
	/**
	 * Adds a font name map to the font list
	 */
	public static void setFontNameMap(SparseArray sa) {
		if (sa != null) {
			fontNameList.add(sa);
		}
	}
}
