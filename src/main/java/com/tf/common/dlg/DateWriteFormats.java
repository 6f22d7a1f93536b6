/*
 * Holds localized date input patterns and ordinal month-name lists keyed by numeric LCID, both
 * filled once by a static initializer from the same resource bundle DateShowFormats reads. The
 * patterns go through DateShowFormats.parseFormatTable, so each entry has the names row at index 0
 * and one items row per table row after it. Both maps are written only during class
 * initialization, and getOrdinalMonthNames reads the month-name map directly.
 */
package com.tf.common.dlg;

import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.LocalizedBundle;

import java.util.HashMap;

public class DateWriteFormats {

	/**
	 * Parsed date input format tables keyed by LCID.
	 */
	private static HashMap writeFormats = new HashMap();
	/**
	 * Holds the raw string arrays from the bundle for exactly four LCIDs.
	 */
	private static HashMap ordinalMonthNames = new HashMap();
	static {
		// Class loading here also initializes DateShowFormats, because every pattern entry calls
		// its parseFormatTable.
		LocalizedBundle resource = LocalizedBundle.getBundle(
				"com.tf.common.dlg.resources.TFDateAndTimeFormatResource", LocaleUtils.getDefaultLocale(), DateWriteFormats.class.getClassLoader());

		writeFormats.put(Integer.valueOf(1033), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_EN_US")));
		writeFormats.put(Integer.valueOf(3081), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_EN_AU")));
		writeFormats.put(Integer.valueOf(2057), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_EN_GB")));
		writeFormats.put(Integer.valueOf(18441), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_EN_SG")));
		writeFormats.put(Integer.valueOf(1042), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_KO_KR")));
		writeFormats.put(Integer.valueOf(2052), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_ZH_CN")));
		writeFormats.put(Integer.valueOf(1028), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_ZH_TW")));
		writeFormats.put(Integer.valueOf(1041), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_JA_JP")));

		// The key set matches DateShowFormats except that 1050 (hr-HR) has no entry here and
		// Spanish (Spain) is keyed differently, as noted below.
		writeFormats.put(Integer.valueOf(1031), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_DE_DE")));
		writeFormats.put(Integer.valueOf(2055), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_DE_CH")));
		writeFormats.put(Integer.valueOf(1036), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_FR_FR")));
		writeFormats.put(Integer.valueOf(3084), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_FR_CA")));
		writeFormats.put(Integer.valueOf(2060), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_FR_BE")));
		writeFormats.put(Integer.valueOf(4108), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_FR_CH")));
		writeFormats.put(Integer.valueOf(1040), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_IT_IT")));
		writeFormats.put(Integer.valueOf(2064), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_IT_CH")));
		// Spanish (Spain) is keyed as 1034 here, whereas DateShowFormats.normalizeLcid turns 1034
		// into 3082; an id normalized that way does not match this key.
		writeFormats.put(Integer.valueOf(1034), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_ES_ES")));
		writeFormats.put(Integer.valueOf(2058), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_ES_MX")));
		writeFormats.put(Integer.valueOf(21514), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_ES_US")));
		writeFormats.put(Integer.valueOf(2070), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_PT_PT")));
		writeFormats.put(Integer.valueOf(1046), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_PT_BR")));
		writeFormats.put(Integer.valueOf(1049), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_RU_RU")));
		writeFormats.put(Integer.valueOf(1035), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_FI_FI")));
		writeFormats.put(Integer.valueOf(1030), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_DA_DK")));
		writeFormats.put(Integer.valueOf(1043), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_NL_NL")));
		writeFormats.put(Integer.valueOf(2067), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_NL_BE")));
		writeFormats.put(Integer.valueOf(1053), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_SV_SE")));
		writeFormats.put(Integer.valueOf(2077), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_SV_FI")));
		writeFormats.put(Integer.valueOf(1045), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_PL_PL")));
		writeFormats.put(Integer.valueOf(1039), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_IS_IS")));
		writeFormats.put(Integer.valueOf(1055), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_TR_TR")));
		writeFormats.put(Integer.valueOf(1032), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_EL_GR")));
		writeFormats.put(Integer.valueOf(1044), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_NB_NO")));
		writeFormats.put(Integer.valueOf(1038), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_HU_HU")));
		writeFormats.put(Integer.valueOf(1029), DateShowFormats.parseFormatTable(resource.getString("ID_FORMAT_WRITE_CS_CZ")));

		// Month-name lists are stored as read, not parsed, and only for el-GR, pl-PL, ru-RU and
		// cs-CZ.
		ordinalMonthNames.put(Integer.valueOf(1032) /* el_GR */, resource.getStringArray("ID_ORDINAL_MONTHNAME_EL_GR"));
		ordinalMonthNames.put(Integer.valueOf(1045) /* pl_PL */, resource.getStringArray("ID_ORDINAL_MONTHNAME_PL_PL"));
		ordinalMonthNames.put(Integer.valueOf(1049) /* ru_RU */, resource.getStringArray("ID_ORDINAL_MONTHNAME_RU_RU"));

	    ordinalMonthNames.put(Integer.valueOf(1029) /* cs_CZ */, resource.getStringArray("ID_ORDINAL_MONTHNAME_CS_CZ"));

	}
	private static Object lock = new Object();
	
	/**
	 * Returns the array stored for lcid, or null for any LCID without an entry, e.g. 1033; no
	 * normalization is applied, so callers must pass the exact key.
	 */
	public static String[] getOrdinalMonthNames(int lcid) {
		return (String[])ordinalMonthNames.get(Integer.valueOf(lcid));
	}
}
