/*
 * Resolves a language identifier to one entry holding a tag name, a decimal LCID and a
 * writing-script value. The identifier can be a tag string such as "ja-JP" or a hexadecimal LCID
 * such as "0411". The static initializer builds two lookup tables during class initialization.
 * tagTable comes from a fixed list of rows, and lcidTable is derived from it, so both point at the
 * same LangTag objects. Each public method calls findEntry and returns one field of the result.
 * findEntry tries the exact tag first, then the hexadecimal reading, and falls back to
 * LangTag.EN_US when neither matches.
 */
package com.tf.write.filter.docx.types;

import com.tf.base.TFLog;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Every member is static, so the tables are shared by all callers and the class carries no
 * per-instance state.
 */
public final class ST_Lang
{

	/**
	 * Keyed by the exact tag string, so matching is case-sensitive and "en-us" does not find the
	 * "en-US" row. The values are LangTag entries, and each entry's name equals its key.
	 */
	@SuppressWarnings("rawtypes")
	private static Hashtable tagTable;
	/**
	 * Keyed by the Integer LCID of each entry and holding the same LangTag objects as tagTable, so
	 * a tag and its LCID resolve to one shared entry. If two rows ever shared an LCID, only one
	 * would survive, depending on Hashtable enumeration order.
	 */
	@SuppressWarnings("rawtypes")
	private static Hashtable lcidTable;
	
	/**
	 * Guards initTables against rebuilding the tables; it is written only in initTables and in the
	 * static initializer.
	 */
	private static boolean initialized;
	
	/**
	 * Returns the name of the entry for the given tag.
	 * 
	 * @param tag  BCP 47 language tag or hexadecimal LCID
	 * @return  name of the matching entry
	 */
	public static String normalizeTag(String tag)
	{
		// A listed tag comes back unchanged. A hex LCID comes back as its tag: "0411" parses to
		// 4*256+17 = 1041 and yields "ja-JP". Unresolvable input yields the default entry's name,
		// so the result cannot show whether the input was recognised.
		LangTag entry = findEntry(tag);
		
		return entry.name;
	}
	
	/**
	 * Returns LCID for a given BCP 47 language tag.
	 * 
	 * @param tag  BCP 47 language tag
	 * @return  LCID for tag
	 */
	public static int getLcid(String tag)
	{
		// The LCID is returned as a decimal int: "zh-TW" gives 1028, and so does the hex string
		// "404" (4*256+4 = 1028). Unrecognised input gives the default entry's LCID rather than an
		// error value.
		LangTag entry = findEntry(tag);
		
		return entry.lcid;
	}
	
	/**
	 * Returns script tag for a given BCP 47 language tag.
	 * 
	 * @param tag  BCP 47 language tag
	 * @return  script tag for tag
	 */
	public static ST_Lang$ScriptTag getScriptTag(String tag)
	{
		// The script comes straight from the table row, e.g. "sr-Cyrl-CS" gives Cyrl and "ko-KR"
		// gives Hang. Unknown input gets the default entry's script.
		LangTag entry = findEntry(tag);
		
		return entry.script;
	}
	
	/**
	 * Returns LangTag entry for a given locale
	 * @param tag given BCP 47 language tag or hexadecimal LCID
	 * @return a LangTag structure
	 */
	private static LangTag findEntry(String tag)
	{
		// Null and empty input skip both lookups and go straight to the default entry, so "" never
		// reaches Integer.parseInt.
		if (tag != null && tag.length() > 0)
		{
			// try to get it with the tag
			LangTag entry = (LangTag) tagTable.get(tag);
			// An exact key hit wins before any numeric reading, so a string that is both a listed
			// tag and valid hex is treated as a tag.
			if (entry != null)
			{
				return entry;
			}
			else
			{
				try
				{
					// With radix 16 the input is read as bare hex with no "0x" prefix. "409" gives
					// 1033, the en-US row. "0x409", "EN-US" and other non-hex text throw and land
					// in the catch, as does a value beyond int range. A signed input such as
					// "-409" parses to -1033 and simply finds no entry.
					int lcid = Integer.parseInt(tag, 16);
					
					// try to get it with LCID
					entry = (LangTag) lcidTable.get(Integer.valueOf(lcid));
					// A valid hex number with no matching LCID falls through to the default
					// without any logging, unlike a parse failure. For example, "ba" parses to
					// 11*16+10 = 186, and no row has that LCID.
					if (entry != null)
					{
						return entry;
					}
				}
				catch (NumberFormatException ex)
				{
					// The exception is logged at debug level and swallowed, and control continues
					// to the default entry. A malformed tag therefore never propagates an
					// exception to callers of the public methods.
					TFLog.debug(TFLog.Category.FILTER, ex.getMessage(), ex);
				}
			}
		}
		
		// return the default entry
		return LangTag.EN_US;
	}
	
	/**
	 * Initializes the tables mapping BCP 47 language tags to entries and
	 * LCIDs to entries.
	 */
	@SuppressWarnings("unchecked")
	private static synchronized void initTables()
	{
		// This check stops a second call from replacing both tables with new instances. Because
		// the method is synchronized, two threads cannot build the tables at the same time.
		if (!initialized)
		{
			// Lang Tag to LangTag.
			tagTable = new Hashtable<>(205);

			// LCID to LangTag.
			lcidTable = new Hashtable<>(205);

			// Each row passes the same string as key and as name, gives the LCID in decimal and
			// takes its script from ST_Lang$ScriptTag. Adding a language needs only one row here,
			// because lcidTable is derived from these rows below.
			tagTable.put("af-ZA", new LangTag("af-ZA", 1078, ST_Lang$ScriptTag.Latn));
			tagTable.put("sq-AL", new LangTag("sq-AL", 1052, ST_Lang$ScriptTag.Latn));
			tagTable.put("gsw-FR", new LangTag("gsw-FR", 1156, ST_Lang$ScriptTag.Latn));
			tagTable.put("am-ET", new LangTag("am-ET", 1118, ST_Lang$ScriptTag.Latn));
			tagTable.put("ar-DZ", new LangTag("ar-DZ", 5121, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-BH", new LangTag("ar-BH", 15361, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-EG", new LangTag("ar-EG", 3073, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-IQ", new LangTag("ar-IQ", 2049, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-JO", new LangTag("ar-JO", 11265, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-KW", new LangTag("ar-KW", 13313, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-LB", new LangTag("ar-LB", 12289, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-LY", new LangTag("ar-LY", 4097, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-MA", new LangTag("ar-MA", 6145, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-OM", new LangTag("ar-OM", 8193, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-QA", new LangTag("ar-QA", 16385, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-SA", new LangTag("ar-SA", 1025, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-SY", new LangTag("ar-SY", 10241, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-TN", new LangTag("ar-TN", 7169, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-AE", new LangTag("ar-AE", 14337, ST_Lang$ScriptTag.Arab));
			tagTable.put("ar-YE", new LangTag("ar-YE", 9217, ST_Lang$ScriptTag.Arab));
			tagTable.put("hy-AM", new LangTag("hy-AM", 1067, ST_Lang$ScriptTag.Armn));
			tagTable.put("as-IN", new LangTag("as-IN", 1101, ST_Lang$ScriptTag.Latn));
			// A tag with an explicit script subtag is its own key. "az-Cyrl-AZ" and "az-Latn-AZ"
			// therefore resolve to different LCIDs and scripts, and a bare "az-AZ" is not listed,
			// so it falls back to the default.
			tagTable.put("az-Cyrl-AZ", new LangTag("az-Cyrl-AZ", 2092, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("az-Latn-AZ", new LangTag("az-Latn-AZ", 1068, ST_Lang$ScriptTag.Latn));
			tagTable.put("ba-RU", new LangTag("ba-RU", 1133, ST_Lang$ScriptTag.Latn));
			tagTable.put("eu-ES", new LangTag("eu-ES", 1069, ST_Lang$ScriptTag.Latn));
			tagTable.put("be-BY", new LangTag("be-BY", 1059, ST_Lang$ScriptTag.Latn));
			tagTable.put("bn-IN", new LangTag("bn-IN", 1093, ST_Lang$ScriptTag.Latn));
			tagTable.put("bs-Cyrl-BA", new LangTag("bs-Cyrl-BA", 8218, ST_Lang$ScriptTag.Latn));
			tagTable.put("bs-Latn-BA", new LangTag("bs-Latn-BA", 5146, ST_Lang$ScriptTag.Latn));
			tagTable.put("br-FR", new LangTag("br-FR", 1150, ST_Lang$ScriptTag.Latn));
			tagTable.put("bg-BG", new LangTag("bg-BG", 1026, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("ca-ES", new LangTag("ca-ES", 1027, ST_Lang$ScriptTag.Latn));
			// The Chinese rows differ in script: HK, MO and TW map to Hant, while CN and SG map to
			// Hans. That is the value getScriptTag reports for each of them.
			tagTable.put("zh-HK", new LangTag("zh-HK", 3076, ST_Lang$ScriptTag.Hant));
			tagTable.put("zh-MO", new LangTag("zh-MO", 5124, ST_Lang$ScriptTag.Hant));
			tagTable.put("zh-CN", new LangTag("zh-CN", 2052, ST_Lang$ScriptTag.Hans));
			tagTable.put("zh-SG", new LangTag("zh-SG", 4100, ST_Lang$ScriptTag.Hans));
			tagTable.put("zh-TW", new LangTag("zh-TW", 1028, ST_Lang$ScriptTag.Hant));
			tagTable.put("hr-BA", new LangTag("hr-BA", 4122, ST_Lang$ScriptTag.Latn));
			tagTable.put("hr-HR", new LangTag("hr-HR", 1050, ST_Lang$ScriptTag.Latn));
			tagTable.put("cs-CZ", new LangTag("cs-CZ", 1029, ST_Lang$ScriptTag.Latn));
			tagTable.put("da-DK", new LangTag("da-DK", 1030, ST_Lang$ScriptTag.Latn));
			tagTable.put("gbz-AF", new LangTag("gbz-AF", 1164, ST_Lang$ScriptTag.Arab));
			tagTable.put("dv-MV", new LangTag("dv-MV", 1125, ST_Lang$ScriptTag.Thaa));
			tagTable.put("nl-BE", new LangTag("nl-BE", 2067, ST_Lang$ScriptTag.Latn));
			tagTable.put("nl-NL", new LangTag("nl-NL", 1043, ST_Lang$ScriptTag.Latn));
			tagTable.put("en-AU", new LangTag("en-AU", 3081, ST_Lang$ScriptTag.Latn));
			tagTable.put("en-BZ", new LangTag("en-BZ", 10249, ST_Lang$ScriptTag.Latn));
			tagTable.put("en-CA", new LangTag("en-CA", 4105, ST_Lang$ScriptTag.Latn));
			// Keys are matched literally, so a tag with a numeric region such as "en-029" must be
			// passed in exactly this form.
			tagTable.put("en-029", new LangTag("en-029", 9225, ST_Lang$ScriptTag.Latn));
			tagTable.put("en-IN", new LangTag("en-IN", 16393, ST_Lang$ScriptTag.Latn));
			tagTable.put("en-IE", new LangTag("en-IE", 6153, ST_Lang$ScriptTag.Latn));
			tagTable.put("en-JM", new LangTag("en-JM", 8201, ST_Lang$ScriptTag.Latn));
			tagTable.put("en-MY", new LangTag("en-MY", 17417, ST_Lang$ScriptTag.Latn));
			tagTable.put("en-NZ", new LangTag("en-NZ", 5129, ST_Lang$ScriptTag.Latn));
			tagTable.put("en-PH", new LangTag("en-PH", 13321, ST_Lang$ScriptTag.Latn));
			tagTable.put("en-SG", new LangTag("en-SG", 18441, ST_Lang$ScriptTag.Latn));
			tagTable.put("en-ZA", new LangTag("en-ZA", 7177, ST_Lang$ScriptTag.Latn));
			tagTable.put("en-TT", new LangTag("en-TT", 11273, ST_Lang$ScriptTag.Latn));
			tagTable.put("en-GB", new LangTag("en-GB", 2057, ST_Lang$ScriptTag.Latn));
			// This row carries LCID 1033, so both "en-US" and the hex string "409" resolve to it.
			tagTable.put("en-US", new LangTag("en-US", 1033, ST_Lang$ScriptTag.Latn));
			tagTable.put("en-ZW", new LangTag("en-ZW", 12297, ST_Lang$ScriptTag.Latn));
			tagTable.put("et-EE", new LangTag("et-EE", 1061, ST_Lang$ScriptTag.Latn));
			tagTable.put("fo-FO", new LangTag("fo-FO", 1080, ST_Lang$ScriptTag.Latn));
			tagTable.put("fil-PH", new LangTag("fil-PH", 1124, ST_Lang$ScriptTag.Latn));
			tagTable.put("fi-FI", new LangTag("fi-FI", 1035, ST_Lang$ScriptTag.Latn));
			tagTable.put("fr-BE", new LangTag("fr-BE", 2060, ST_Lang$ScriptTag.Latn));
			tagTable.put("fr-CA", new LangTag("fr-CA", 3084, ST_Lang$ScriptTag.Latn));
			tagTable.put("fr-FR", new LangTag("fr-FR", 1036, ST_Lang$ScriptTag.Latn));
			tagTable.put("fr-LU", new LangTag("fr-LU", 5132, ST_Lang$ScriptTag.Latn));
			tagTable.put("fr-MC", new LangTag("fr-MC", 6156, ST_Lang$ScriptTag.Latn));
			tagTable.put("fr-CH", new LangTag("fr-CH", 4108, ST_Lang$ScriptTag.Latn));
			tagTable.put("fy-NL", new LangTag("fy-NL", 1122, ST_Lang$ScriptTag.Latn));
			tagTable.put("gl-ES", new LangTag("gl-ES", 1110, ST_Lang$ScriptTag.Latn));
			tagTable.put("ka-GE", new LangTag("ka-GE", 1079, ST_Lang$ScriptTag.Geor));
			tagTable.put("de-AT", new LangTag("de-AT", 3079, ST_Lang$ScriptTag.Latn));
			tagTable.put("de-DE", new LangTag("de-DE", 1031, ST_Lang$ScriptTag.Latn));
			tagTable.put("de-LI", new LangTag("de-LI", 5127, ST_Lang$ScriptTag.Latn));
			tagTable.put("de-LU", new LangTag("de-LU", 4103, ST_Lang$ScriptTag.Latn));
			tagTable.put("de-CH", new LangTag("de-CH", 2055, ST_Lang$ScriptTag.Latn));
			tagTable.put("el-GR", new LangTag("el-GR", 1032, ST_Lang$ScriptTag.Grek));
			tagTable.put("kl-GL", new LangTag("kl-GL", 1135, ST_Lang$ScriptTag.Latn));
			tagTable.put("gu-IN", new LangTag("gu-IN", 1095, ST_Lang$ScriptTag.Gujr));
			tagTable.put("ha-Latn-NG", new LangTag("ha-Latn-NG", 1128, ST_Lang$ScriptTag.Latn));
			tagTable.put("he-IL", new LangTag("he-IL", 1037, ST_Lang$ScriptTag.Hebr));
			tagTable.put("hi-IN", new LangTag("hi-IN", 1081, ST_Lang$ScriptTag.Deva));
			tagTable.put("hu-HU", new LangTag("hu-HU", 1038, ST_Lang$ScriptTag.Latn));
			tagTable.put("is-IS", new LangTag("is-IS", 1039, ST_Lang$ScriptTag.Latn));
			tagTable.put("ig-NG", new LangTag("ig-NG", 1136, ST_Lang$ScriptTag.Latn));
			tagTable.put("id-ID", new LangTag("id-ID", 1057, ST_Lang$ScriptTag.Latn));
			tagTable.put("iu-Latn-CA", new LangTag("iu-Latn-CA", 2141, ST_Lang$ScriptTag.Latn));
			tagTable.put("iu-Cans-CA", new LangTag("iu-Cans-CA", 1117, ST_Lang$ScriptTag.Cans));
			tagTable.put("ga-IE", new LangTag("ga-IE", 2108, ST_Lang$ScriptTag.Latn));
			tagTable.put("it-IT", new LangTag("it-IT", 1040, ST_Lang$ScriptTag.Latn));
			tagTable.put("it-CH", new LangTag("it-CH", 2064, ST_Lang$ScriptTag.Latn));
			tagTable.put("ja-JP", new LangTag("ja-JP", 1041, ST_Lang$ScriptTag.Jpan));
			tagTable.put("kn-IN", new LangTag("kn-IN", 1099, ST_Lang$ScriptTag.Knda));
			tagTable.put("kk-KZ", new LangTag("kk-KZ", 1087, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("kh-KH", new LangTag("kh-KH", 1107, ST_Lang$ScriptTag.Khmr));
			tagTable.put("qut-GT", new LangTag("qut-GT", 1158, ST_Lang$ScriptTag.Latn));
			tagTable.put("rw-RW", new LangTag("rw-RW", 1159, ST_Lang$ScriptTag.Latn));
			tagTable.put("kok-IN", new LangTag("kok-IN", 1111, ST_Lang$ScriptTag.Deva));
			tagTable.put("ko-KR", new LangTag("ko-KR", 1042, ST_Lang$ScriptTag.Hang));
			tagTable.put("ky-KG", new LangTag("ky-KG", 1088, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("lo-LA", new LangTag("lo-LA", 1108, ST_Lang$ScriptTag.Laoo));
			tagTable.put("lv-LV", new LangTag("lv-LV", 1062, ST_Lang$ScriptTag.Latn));
			tagTable.put("lt-LT", new LangTag("lt-LT", 1063, ST_Lang$ScriptTag.Latn));
			tagTable.put("dsb-DE", new LangTag("dsb-DE", 2094, ST_Lang$ScriptTag.Latn));
			tagTable.put("lb-LU", new LangTag("lb-LU", 1134, ST_Lang$ScriptTag.Latn));
			tagTable.put("mk-MK", new LangTag("mk-MK", 1071, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("ms-BN", new LangTag("ms-BN", 2110, ST_Lang$ScriptTag.Latn));
			tagTable.put("ms-MY", new LangTag("ms-MY", 1086, ST_Lang$ScriptTag.Latn));
			tagTable.put("ml-IN", new LangTag("ml-IN", 1100, ST_Lang$ScriptTag.Mlym));
			tagTable.put("mt-MT", new LangTag("mt-MT", 1082, ST_Lang$ScriptTag.Latn));
			tagTable.put("mi-NZ", new LangTag("mi-NZ", 1153, ST_Lang$ScriptTag.Latn));
			tagTable.put("arn-CL", new LangTag("arn-CL", 1146, ST_Lang$ScriptTag.Latn));
			tagTable.put("mr-IN", new LangTag("mr-IN", 1102, ST_Lang$ScriptTag.Deva));
			tagTable.put("moh-CA", new LangTag("moh-CA", 1148, ST_Lang$ScriptTag.Latn));
			tagTable.put("mn-Cyrl-MN", new LangTag("mn-Cyrl-MN", 1104, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("mn-Mong-CN", new LangTag("mn-Mong-CN", 2128, ST_Lang$ScriptTag.Mong));
			tagTable.put("ne-NP", new LangTag("ne-NP", 1121, ST_Lang$ScriptTag.Deva));
			tagTable.put("nb-NO", new LangTag("nb-NO", 1044, ST_Lang$ScriptTag.Latn));
			tagTable.put("nn-NO", new LangTag("nn-NO", 2068, ST_Lang$ScriptTag.Latn));
			tagTable.put("oc-FR", new LangTag("oc-FR", 1154, ST_Lang$ScriptTag.Latn));
			tagTable.put("or-IN", new LangTag("or-IN", 1096, ST_Lang$ScriptTag.Orya));
			tagTable.put("ps-AF", new LangTag("ps-AF", 1123, ST_Lang$ScriptTag.Latn));
			tagTable.put("fa-IR", new LangTag("fa-IR", 1065, ST_Lang$ScriptTag.Arab));
			tagTable.put("pl-PL", new LangTag("pl-PL", 1045, ST_Lang$ScriptTag.Latn));
			tagTable.put("pt-BR", new LangTag("pt-BR", 1046, ST_Lang$ScriptTag.Latn));
			tagTable.put("pt-PT", new LangTag("pt-PT", 2070, ST_Lang$ScriptTag.Latn));
			tagTable.put("pa-IN", new LangTag("pa-IN", 1094, ST_Lang$ScriptTag.Guru));
			tagTable.put("quz-BO", new LangTag("quz-BO", 1131, ST_Lang$ScriptTag.Latn));
			tagTable.put("quz-EC", new LangTag("quz-EC", 2155, ST_Lang$ScriptTag.Latn));
			tagTable.put("quz-PE", new LangTag("quz-PE", 3179, ST_Lang$ScriptTag.Latn));
			tagTable.put("ro-RO", new LangTag("ro-RO", 1048, ST_Lang$ScriptTag.Latn));
			tagTable.put("rm-CH", new LangTag("rm-CH", 1047, ST_Lang$ScriptTag.Latn));
			tagTable.put("ru-RU", new LangTag("ru-RU", 1049, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("smn-FI", new LangTag("smn-FI", 9275, ST_Lang$ScriptTag.Latn));
			tagTable.put("smj-NO", new LangTag("smj-NO", 4155, ST_Lang$ScriptTag.Latn));
			tagTable.put("smj-SE", new LangTag("smj-SE", 5179, ST_Lang$ScriptTag.Latn));
			tagTable.put("se-FI", new LangTag("se-FI", 3131, ST_Lang$ScriptTag.Latn));
			tagTable.put("se-NO", new LangTag("se-NO", 1083, ST_Lang$ScriptTag.Latn));
			tagTable.put("se-SE", new LangTag("se-SE", 2107, ST_Lang$ScriptTag.Latn));
			tagTable.put("sms-FI", new LangTag("sms-FI", 8251, ST_Lang$ScriptTag.Latn));
			tagTable.put("sma-NO", new LangTag("sma-NO", 6203, ST_Lang$ScriptTag.Latn));
			tagTable.put("sma-SE", new LangTag("sma-SE", 7227, ST_Lang$ScriptTag.Latn));
			tagTable.put("sa-IN", new LangTag("sa-IN", 1103, ST_Lang$ScriptTag.Deva));
			tagTable.put("sr-Cyrl-BA", new LangTag("sr-Cyrl-BA", 7194, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("sr-Latn-BA", new LangTag("sr-Latn-BA", 6170, ST_Lang$ScriptTag.Latn));
			tagTable.put("sr-Cyrl-CS", new LangTag("sr-Cyrl-CS", 3098, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("sr-Latn-CS", new LangTag("sr-Latn-CS", 2074, ST_Lang$ScriptTag.Latn));
			tagTable.put("ns-ZA", new LangTag("ns-ZA", 1132, ST_Lang$ScriptTag.Latn));
			tagTable.put("tn-ZA", new LangTag("tn-ZA", 1074, ST_Lang$ScriptTag.Latn));
			tagTable.put("si-LK", new LangTag("si-LK", 1115, ST_Lang$ScriptTag.Sinh));
			tagTable.put("sk-SK", new LangTag("sk-SK", 1051, ST_Lang$ScriptTag.Latn));
			tagTable.put("sl-SI", new LangTag("sl-SI", 1060, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-AR", new LangTag("es-AR", 11274, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-BO", new LangTag("es-BO", 16394, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-CL", new LangTag("es-CL", 13322, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-CO", new LangTag("es-CO", 9226, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-CR", new LangTag("es-CR", 5130, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-DO", new LangTag("es-DO", 7178, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-EC", new LangTag("es-EC", 12298, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-SV", new LangTag("es-SV", 17418, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-GT", new LangTag("es-GT", 4106, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-HN", new LangTag("es-HN", 18442, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-MX", new LangTag("es-MX", 2058, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-NI", new LangTag("es-NI", 19466, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-PA", new LangTag("es-PA", 6154, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-PY", new LangTag("es-PY", 15370, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-PE", new LangTag("es-PE", 10250, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-PR", new LangTag("es-PR", 20490, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-ES", new LangTag("es-ES", 3082, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-US", new LangTag("es-US", 21514, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-UY", new LangTag("es-UY", 14346, ST_Lang$ScriptTag.Latn));
			tagTable.put("es-VE", new LangTag("es-VE", 8202, ST_Lang$ScriptTag.Latn));
			// The underscore is part of the key, so only the exact string "es-ES_tradnl" finds
			// this row. "es-ES-tradnl" fails, and since it is not valid hex it falls back to the
			// default.
			tagTable.put("es-ES_tradnl", new LangTag("es-ES_tradnl", 1034, ST_Lang$ScriptTag.Latn));
			tagTable.put("sw-KE", new LangTag("sw-KE", 1089, ST_Lang$ScriptTag.Latn));
			tagTable.put("sv-FI", new LangTag("sv-FI", 2077, ST_Lang$ScriptTag.Latn));
			tagTable.put("sv-SE", new LangTag("sv-SE", 1053, ST_Lang$ScriptTag.Latn));
			tagTable.put("syr-SY", new LangTag("syr-SY", 1114, ST_Lang$ScriptTag.Syrc));
			tagTable.put("tg-Cyrl-TJ", new LangTag("tg-Cyrl-TJ", 1064, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("tmz-Latn-DZ", new LangTag("tmz-Latn-DZ", 2143, ST_Lang$ScriptTag.Latn));
			tagTable.put("ta-IN", new LangTag("ta-IN", 1097, ST_Lang$ScriptTag.Taml));
			tagTable.put("tt-RU", new LangTag("tt-RU", 1092, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("te-IN", new LangTag("te-IN", 1098, ST_Lang$ScriptTag.Telu));
			tagTable.put("th-TH", new LangTag("th-TH", 1054, ST_Lang$ScriptTag.Thai));
			tagTable.put("bo-BT", new LangTag("bo-BT", 2129, ST_Lang$ScriptTag.Tibt));
			tagTable.put("bo-CN", new LangTag("bo-CN", 1105, ST_Lang$ScriptTag.Tibt));
			tagTable.put("tr-TR", new LangTag("tr-TR", 1055, ST_Lang$ScriptTag.Latn));
			tagTable.put("tk-TM", new LangTag("tk-TM", 1090, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("ug-CN", new LangTag("ug-CN", 1152, ST_Lang$ScriptTag.Arab));
			tagTable.put("uk-UA", new LangTag("uk-UA", 1058, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("wen-DE", new LangTag("wen-DE", 1070, ST_Lang$ScriptTag.Latn));
			tagTable.put("tr-IN", new LangTag("tr-IN", 2080, ST_Lang$ScriptTag.Latn));
			tagTable.put("ur-PK", new LangTag("ur-PK", 1056, ST_Lang$ScriptTag.Arab));
			tagTable.put("uz-Cyrl-UZ", new LangTag("uz-Cyrl-UZ", 2115, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("uz-Latn-UZ", new LangTag("uz-Latn-UZ", 1091, ST_Lang$ScriptTag.Latn));
			tagTable.put("vi-VN", new LangTag("vi-VN", 1066, ST_Lang$ScriptTag.Latn));
			tagTable.put("cy-GB", new LangTag("cy-GB", 1106, ST_Lang$ScriptTag.Latn));
			tagTable.put("wo-SN", new LangTag("wo-SN", 1160, ST_Lang$ScriptTag.Latn));
			tagTable.put("xh-ZA", new LangTag("xh-ZA", 1076, ST_Lang$ScriptTag.Latn));
			tagTable.put("sah-RU", new LangTag("sah-RU", 1157, ST_Lang$ScriptTag.Cyrl));
			tagTable.put("ii-CN", new LangTag("ii-CN", 1144, ST_Lang$ScriptTag.Yiii));
			tagTable.put("yo-NG", new LangTag("yo-NG", 1130, ST_Lang$ScriptTag.Latn));
			tagTable.put("zu-ZA", new LangTag("zu-ZA", 1077, ST_Lang$ScriptTag.Latn));
			
			// Store one table entry for each LCID.
			for (Enumeration en = tagTable.keys(); en.hasMoreElements();)
			{
				// Each key is looked up again to fetch its entry. Keys and entries are one-to-one,
				// so every row yields exactly one put into lcidTable.
				LangTag entry = (LangTag) tagTable.get(en.nextElement());
				// The key is stored as an Integer, matching the Integer.valueOf key that findEntry
				// builds, so both sides compare equal values of the same type.
				lcidTable.put(entry.lcid, entry);
			}
			
			// The flag is set only after both tables are complete, so it never reports a
			// half-built pair of tables.
			initialized = true;
		}
	}
	
	
	static {
		//initialize tagTable, lcidTable
		initTables();
		initialized = false;
	}
	
}
