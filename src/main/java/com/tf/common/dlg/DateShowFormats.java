/*
 * Supplies localized date display patterns keyed by numeric LCID and formats the current date with
 * them. At class load a static block reads one '|'-separated table per supported locale from a
 * resource bundle and parses each with parseFormatTable into showFormats. formatDate normalizes
 * the locale's LCID, picks a pattern from the parsed rows and hands it, with an ordered locale
 * list and a mode, to ChineseNumberFormatter. getLocaleList lazily wraps the table's keys as
 * LanguageId objects for display in a UI.
 */
package com.tf.common.dlg;

import com.tf.base.TFLog;
import com.tf.common.i18n.LocaleCodes;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.format.TFFormatException;
import com.tf.common.util.format.ChineseNumberFormatter;
import com.tf.common.util.LocalizedBundle;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public class DateShowFormats {

	/**
	 * Parsed date display format tables keyed by LCID.
	 */
	private static HashMap showFormats = new HashMap();
	/**
	 * Lazily built cache for getLocaleList; null until its first call.
	 */
	private static Vector localeList;
	static {
		// Every table is parsed once here; showFormats is not written anywhere else, so all
		// lookups read this fixed set.
		LocalizedBundle resource = LocalizedBundle.getBundle(
				"com.tf.common.dlg.resources.TFDateAndTimeFormatResource", 0, LocaleUtils.getDefaultLocale(), DateShowFormats.class.getClassLoader());
		showFormats.put(Integer.valueOf(1042), parseFormatTable(resource.getString("ID_FORMAT_SHOW_KO_KR")));
		showFormats.put(Integer.valueOf(3081), parseFormatTable(resource.getString("ID_FORMAT_SHOW_EN_AU")));
		showFormats.put(Integer.valueOf(2057), parseFormatTable(resource.getString("ID_FORMAT_SHOW_EN_UK")));
		showFormats.put(Integer.valueOf(1033), parseFormatTable(resource.getString("ID_FORMAT_SHOW_EN_US")));
		showFormats.put(Integer.valueOf(1041), parseFormatTable(resource.getString("ID_FORMAT_SHOW_JA_JP")));
		showFormats.put(Integer.valueOf(1045), parseFormatTable(resource.getString("ID_FORMAT_SHOW_PL_PL")));
		showFormats.put(Integer.valueOf(1046), parseFormatTable(resource.getString("ID_FORMAT_SHOW_PT_BR")));
		showFormats.put(Integer.valueOf(1055), parseFormatTable(resource.getString("ID_FORMAT_SHOW_TR_TR")));
		showFormats.put(Integer.valueOf(3082), parseFormatTable(resource.getString("ID_FORMAT_SHOW_ES_ES")));
		showFormats.put(Integer.valueOf(2058), parseFormatTable(resource.getString("ID_FORMAT_SHOW_ES_MX")));
		showFormats.put(Integer.valueOf(1040), parseFormatTable(resource.getString("ID_FORMAT_SHOW_IT_IT")));
		showFormats.put(Integer.valueOf(1036), parseFormatTable(resource.getString("ID_FORMAT_SHOW_FR_FR")));
		showFormats.put(Integer.valueOf(1031), parseFormatTable(resource.getString("ID_FORMAT_SHOW_DE_DE")));
		showFormats.put(Integer.valueOf(2052), parseFormatTable(resource.getString("ID_FORMAT_SHOW_ZH_CN")));
		showFormats.put(Integer.valueOf(1028), parseFormatTable(resource.getString("ID_FORMAT_SHOW_ZH_TW")));
		showFormats.put(Integer.valueOf(1039), parseFormatTable(resource.getString("ID_FORMAT_SHOW_IS_IS")));
		showFormats.put(Integer.valueOf(1032), parseFormatTable(resource.getString("ID_FORMAT_SHOW_EL_GR")));
		showFormats.put(Integer.valueOf(1050), parseFormatTable(resource.getString("ID_FORMAT_SHOW_HR_HR")));
		showFormats.put(Integer.valueOf(2070), parseFormatTable(resource.getString("ID_FORMAT_SHOW_PT_PT")));
		showFormats.put(Integer.valueOf(1030), parseFormatTable(resource.getString("ID_FORMAT_SHOW_DA_DK")));

		showFormats.put(Integer.valueOf(18441), parseFormatTable(resource.getString("ID_FORMAT_SHOW_EN_SG")));
		showFormats.put(Integer.valueOf(2055), parseFormatTable(resource.getString("ID_FORMAT_SHOW_DE_CH")));
		showFormats.put(Integer.valueOf(3084), parseFormatTable(resource.getString("ID_FORMAT_SHOW_FR_CA")));
		showFormats.put(Integer.valueOf(2060), parseFormatTable(resource.getString("ID_FORMAT_SHOW_FR_BE")));
		showFormats.put(Integer.valueOf(4108), parseFormatTable(resource.getString("ID_FORMAT_SHOW_FR_CH")));
		showFormats.put(Integer.valueOf(2064), parseFormatTable(resource.getString("ID_FORMAT_SHOW_IT_CH")));
		showFormats.put(Integer.valueOf(21514), parseFormatTable(resource.getString("ID_FORMAT_SHOW_ES_US")));
		showFormats.put(Integer.valueOf(1049), parseFormatTable(resource.getString("ID_FORMAT_SHOW_RU_RU")));
		showFormats.put(Integer.valueOf(1035), parseFormatTable(resource.getString("ID_FORMAT_SHOW_FI_FI")));
		showFormats.put(Integer.valueOf(1043), parseFormatTable(resource.getString("ID_FORMAT_SHOW_NL_NL")));
		showFormats.put(Integer.valueOf(2067), parseFormatTable(resource.getString("ID_FORMAT_SHOW_NL_BE")));
		showFormats.put(Integer.valueOf(1053), parseFormatTable(resource.getString("ID_FORMAT_SHOW_SV_SE")));
		showFormats.put(Integer.valueOf(2077), parseFormatTable(resource.getString("ID_FORMAT_SHOW_SV_FI")));
		showFormats.put(Integer.valueOf(1044), parseFormatTable(resource.getString("ID_FORMAT_SHOW_NB_NO")));
		showFormats.put(Integer.valueOf(1038), parseFormatTable(resource.getString("ID_FORMAT_SHOW_HU_HU")));
		showFormats.put(Integer.valueOf(1029), parseFormatTable(resource.getString("ID_FORMAT_SHOW_CS_CZ")));
		
		
		
	}
	/**
	 * Guards the one-time construction of localeList.
	 */
	private static Object lock = new Object();
	
	/**
	 * Any other value is returned unchanged, so an LCID without a table entry passes through and
	 * is handled by formatDate's fallback.
	 */
	public static int normalizeLcid(int lcid) {
		// map alternate LCIDs to the ones used as keys of the format table
		if (lcid == 2066) {
			lcid = 1042;
		}
		else if (lcid == 1034) {
			lcid = 3082;
		}
		
		return lcid;
	}
	
	
	/**
	 * Formats the current date with the display format at the given index for the locale.
	 */
	public static String formatDate(Locale locale, int index) {
		int mode = 1;
		int lcid = normalizeLcid(LocaleCodes.getLanguageId(locale));
		String[][] formats = (String[][])showFormats.get(Integer.valueOf(lcid));
		// Unknown LCIDs fall back to the en-US table (1033); lcid itself keeps its value, so the
		// Korean and Japanese special cases below do not apply.
		if(formats == null) {
			TFLog.warn(TFLog.Category.COMMON, "존재하지 않은 Locale입니다. 임시로 EN_US Locale의 format을 가져옵니다.");
			formats = (String[][])showFormats.get(Integer.valueOf(1033));
		}
		
		
		String ret;
		// formats[1] holds the first table row's items and formats[2] the second's; Korean indexes
		// 2 and 6 and Japanese 2, 5 and 6 come from the second row, e.g. Japanese index 5 yields
		// formats[2][1].
		if (lcid == 1042 && index == 2) {
			ret = formats[2][0];
		}
		else if (lcid == 1042 && index == 6) {
			ret = formats[2][1];
		}
		else if (lcid == 1041 && index == 2) {
			ret = formats[2][0];
		}
		else if (lcid == 1041 && index == 5) {
			ret = formats[2][1];
		}
		else if (lcid == 1041 && index == 6) {
			ret = formats[2][2];
		}
		else if (formats[1].length <= index) {
			ret = formats[1][0];
		}
		else {
			ret = formats[1][index];
		}

		Date date = new Date();
		try {
			
			Locale[] locales = new Locale[3];
			// The locale list's order and the mode passed below depend on whether the locale is
			// Korean (mode 1), another East Asian locale (mode 2) or anything else (mode 0).
			if (LocaleUtils.isKoreanLocale(locale) ) {
				locales[0] = Locale.US;
				locales[1] = locale;
				locales[2] = LocaleUtils.DEFAULT_EAST_ASIAN_LOCALE;
			}
			else if (LocaleUtils.isEastAsianLocale(locale)) {
				locales[0] = Locale.US;
				locales[1] = Locale.KOREA;
				locales[2] = locale;
			}
			else {
				locales[0] = locale;
				locales[1] = Locale.KOREA;
				locales[2] = LocaleUtils.DEFAULT_EAST_ASIAN_LOCALE;
			}
			
			
			ret = ChineseNumberFormatter.formatDate(ret, date, locales, LocaleUtils.isKoreanLocale(locale) ? mode : (LocaleUtils.isEastAsianLocale(locale) ? 2 : 0));
		
		} catch(TFFormatException e) {
			TFLog.error(TFLog.Category.COMMON, "", e);
		}

		return ret;
	}

	/**
	 * 리턴값은 LanguageId의 Collection이며 이를 이용한 UI 구성시 해당 Object의 toString()결과를 사용한다.
	 */
	public static Vector getLocaleList() {
		// Built once under the lock; every later call returns the same Vector instance, whose
		// order follows the HashMap's key iteration order.
		synchronized(lock) {
			if(localeList == null) {
				Object[] keys = showFormats.keySet().toArray();
				localeList = new Vector(keys.length);
				for(int idx = 0; idx < keys.length; idx++) {
					LanguageId li = new LanguageId(((Integer)keys[idx]).intValue());
					localeList.add(li);
				}
			}
		}
		
		return localeList;
	}
	
	/**
	 * Parses a '|'-separated table of "name;item&item..." rows.
	 * Row 0 of the result holds the names, row i + 1 the items of row i;
	 * items spelled "null" are left null.
	 */
	public static String[][] parseFormatTable(String str) {
		
		// Example: "A;x&null|B;y" splits into rows "A;x&null" and "B;y", so ret is
		// {{"A","B"},{"x",null},{"y"}}.
		String[] rows = str.split("[|]");
		String[][] ret = new String[rows.length + 1][];
		
		ret[0] = new String[rows.length];
		for(int i=0;i<rows.length;i++) {
			// Each row needs a ';', otherwise row[1] throws ArrayIndexOutOfBoundsException; text
			// after a second ';' is ignored.
			String[] row = rows[i].split(";");
			
			ret[0][i] = row[0].trim();
			String[] items = row[1].split("&");
			ret[i + 1] = new String[items.length];
			for(int j=0;j<items.length;j++) {
				// Items are compared and stored trimmed, so " null " also stays null.
				if(!items[j].trim().equals("null")) {
					ret[i + 1][j] = items[j].trim();
				}
			}
		}
		
		return ret;
	}
	
}
