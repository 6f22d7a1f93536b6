/*
 * Resolves number-format locale codes such as "$-409" to Locale objects through a table loaded
 * once at class load, and keeps per-locale caches of date symbols and number tables. Besides
 * returning a locale, localeFor writes public static calendar flags as a side effect, so callers
 * should read those flags right after the lookup that set them. The two caches are touched only
 * inside synchronized static methods, so they share the class lock. Whether the current locale is
 * one of the four CJK locales is also fixed at class load.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.LocaleUtils;
import com.tf.spreadsheet.doc.format.locale.LocaleCodeTable;

import java.util.Hashtable;
import java.util.Locale;

/**
 * This class serves the localised format codes format.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class LocaleFormats {
	
	/**
	 * Key column 0 maps to locale column 1 of each LocaleCodeTable entry; filled only in the
	 * static block and only read afterwards, so localeFor reads it without locking.
	 */
	private static final Hashtable localeByName = new Hashtable(LocaleCodeTable.entries.length);
	
	/**
	 * Keyed by Locale; both caches are read and written only inside the synchronized methods
	 * getDateSymbols and getNumDb.
	 */
	private static final Hashtable symbolsCache = new Hashtable(3);
	private static final Hashtable numDbCache = new Hashtable(3);
	
	/**
	 * Written by localeFor for unmapped codes. useAltCalendar is reassigned on most such lookups,
	 * but the hasCalendar flags are only ever set to true here, so once set they stay set for the
	 * life of the class.
	 */
	public static boolean useAltCalendar = false; 
	public static boolean hasCalendar02 = false;
	public static boolean hasCalendar09 = false;
	public static boolean hasCalendar17 = false;
	public static boolean hasCalendar0A = false;
	public static boolean hasCalendar06Or17 = false;
	/**
	 * Placeholders; the static block replaces both arrays with twelve Arabic month names each.
	 */
	public static String[] monthNames = new String[12];
	public static String[] altMonthNames = new String[12];
	
	private static boolean cjkLocale;
	
	static {
		Object[][] src = LocaleCodeTable.entries;
		for (Object[] map : src) {
			localeByName.put(map[0], map[1]);
		}
		// Computed once, so a later change to the current locale does not change usesLocalCurrency
		// or isCjkLocale.
		String locale = LocaleUtils.getCurrentLocale().toString();
		if (locale.equals("ko_KR")
			|| locale.equals("ja_JP")
			|| locale.equals("zh_TW")
			|| locale.equals("zh_CN")) {
			cjkLocale = true;
		} else {
			cjkLocale = false;
		}
		//for arabic
    	monthNames = new String[] {
    			"كانون الثاني",   //january
    			"شباط", 		//February
    			"آذار",		//March
    			"نيسان", 		//April
    			"أيار", //May
    			"حزيران",		//June
    			"تموز",		//July
    			"آب",     		// August
    			"أيلول",  		//September
    			"تشرين الأول", //October
    			"تشرين الثاني", //November
    			"كانون الأول", //December
    			};
    	// Strings for Muslim Calendar Months.
    	altMonthNames = new String[] 
    	        {
    				"المحرّم",//1-Al-Muharram
    				"صفر",//2-Saffar
    				"ربيع الأوّل", //3-Rabi al-Awwal
    				"ربيع الثاني", //4-Rabi ath-Thani
    				"جمادى الأولى", //5-Jumada al-Awwal
    				"جمادى الثانية", //6-Jumada ath-Thani
    				"رجب", //7-Rajab
    				"شعبان",//8-Shaban
    				"رمضان", //9-Ramadan
    				"شوّال", //10-Shawwal
    				"ذو القعدة", //11-Dhu al-Qidah
    				"ذو الحجّة", //12-Dhu al-Hijjah
    			};
	}	
	
	/**
	 * @return the date format symbols of the current locale
	 */
	public static DateFormatSymbols defaultDateSymbols() {
		// Goes through the cache so the current locale shares its entry with explicit lookups.
		return getDateSymbols(LocaleUtils.getCurrentLocale());
	}
	
	/**
	 * @param locale	locale
	 * @return the cached date format symbols of the locale
	 */
	public synchronized static DateFormatSymbols getDateSymbols(Locale locale) {
		// The get-then-put is atomic because the method holds the class lock, so each locale gets
		// one shared instance.
		DateFormatSymbols dfs = (DateFormatSymbols) symbolsCache.get(locale);
		if (dfs == null) {
			dfs = new DateFormatSymbols(locale);
			symbolsCache.put(locale, dfs);
		}
		return dfs;
	}
	
	public static final Locale localeFor(String code) {
		// A mapped code returns its table locale directly, with "$-2000409" handled in the else
		// branch; a null result means the code may carry calendar information instead.
		Locale result = (Locale) localeByName.get(code);
		if (result == null) {
			// These two codes throw instead of resolving to a locale.
			if(code.equalsIgnoreCase("$-F800"))
				throw new LocaleException("$-F800");
			if(code.equalsIgnoreCase("$-F400"))
				throw new LocaleException("$-F400");			
			// Stays true for every code listed below; only the final else clears it, and that
			// decides the fallback locale.
			boolean knownCode = true;
			// For example "$-2170000" sets useAltCalendar, hasCalendar06Or17 and hasCalendar17 to
			// true, then the result becomes the "$-401" or "$-409" entry depending on the UI
			// language.
			if (code.equals("$-1170000")) {
				useAltCalendar = false;
				hasCalendar06Or17 = true;
				hasCalendar17 = true;
			} else if (code.equals("$-2170000")) {
				useAltCalendar = true;
				hasCalendar06Or17 = true;
				hasCalendar17 = true;
			} else if (code.equals("$-1170401")) {
				useAltCalendar = true;
				hasCalendar06Or17 = true;
				hasCalendar17 = true;
			}
			
			else if (code.equals("$-1020000")) {
				useAltCalendar = false;
				hasCalendar02 = true;
			} else if (code.equals("$-2020000")) {
				useAltCalendar = true;
				hasCalendar02 = true;
			}

			else if (code.equals("$-10C0000")) {
				useAltCalendar = true;
			} else if (code.equals("$-20C0000")) {
				useAltCalendar = true;
			}
			else if (code.equals("$-1010000")) {
				useAltCalendar = false;

			} else if (code.equals("$-1010401")) {
				useAltCalendar = false;

			} else if (code.equals("$-1010409")) {
				useAltCalendar = false;

			} else if (code.equals("$-2010000")) {
				useAltCalendar = true;

			} else if (code.equals("$-2010401")) {
				useAltCalendar = true;

			}

			else if (code.equals("$-10A0000")) {
				useAltCalendar = true;
				hasCalendar0A = true;
			} 
			else if (code.equals("$-20A0000")) {
				useAltCalendar = true;
				hasCalendar0A = true;
			} 
			else if (code.equals("$-1090000")) {
				useAltCalendar = false;
				hasCalendar09 = true;
			} 
			else if (code.equals("$-2090000")) {
				useAltCalendar = true;
				hasCalendar09 = true;
			} 
			else if (code.equals("$-10B0000")) {
				useAltCalendar = false;
			} 
			else if (code.equals("$-20B0000")) {
				useAltCalendar = true;
			} 
			else if (code.equals("$-1060000")) {
				useAltCalendar = false;
				hasCalendar06Or17 = true;
			} 
			else if (code.equals("$-1060401")) {
				useAltCalendar = true;
				hasCalendar06Or17 = true;
			} 
			else if (code.equals("$-1060409")) {
				useAltCalendar = false;
				hasCalendar06Or17 = true;
			} 
			else if (code.equals("$-2060000")) {
				useAltCalendar = true;
				hasCalendar06Or17 = true;
			} 
			else if (code.equals("$-2060401")) {
				useAltCalendar = true;
				hasCalendar06Or17 = true;
			} 
			else if (code.equals("$-1060401")) {
				useAltCalendar = false;
				hasCalendar06Or17 = true;
			} 
			else if (code.equals("$-1000401")) {
				useAltCalendar = false;
			} 
			else if (code.equals("$-2000000")) {
				useAltCalendar = true;
			} 
			else if (code.equals("$-2000401")) {
				useAltCalendar = true;
			} else if (code.equals("$-2000409")) {
				useAltCalendar = true;
			} else {
				// An unrecognised code still resets useAltCalendar, so a flag left by an earlier
				// lookup does not leak into this one.
				useAltCalendar = false;
				knownCode = false;
			}
			// known codes fall back to the Arabic locale when the UI is Arabic
			if (knownCode && LocaleUtils.getCurrentLocale().getLanguage().equals("ar")) {
				result = (Locale) localeByName.get("$-401");
			} else {
				// Unknown codes, and known codes under a non-Arabic UI, both resolve to the
				// "$-409" entry; for example "$-1090000" under an English UI gives that entry with
				// hasCalendar09 set.
				result = (Locale) localeByName.get("$-409");
			}
		}
		else {// a mapped code that still selects the alternate calendar
			// Even when mapped, this code is redirected to the "$-409" entry and turns on the
			// alternate calendar; other mapped codes leave every flag untouched.
			if (code.equals("$-2000409"))
			{
				result = (Locale) localeByName.get("$-409");
				useAltCalendar = true;
			}
		}
		
		return result;
	}
	

	/**
	 * @param l
	 * @return NumDbTable
	 */
	public static synchronized NumDbTable getNumDb(Locale l) {
		// A null table is not cached, so a locale without one is reloaded on every call.
		NumDbTable result = (NumDbTable) numDbCache.get(l);
		if (result == null) {
			result = loadNumDb(l);
			if (result != null) {
				numDbCache.put(l, result);
			}
		}
		return result;
	}
	
	/**
	 * Whether number formats keep the locale's own currency sign (the CJK locales) instead of the
	 * generic currency token.
	 */
	public static final boolean usesLocalCurrency() {
		return cjkLocale;
	}

	/**
	 * Returns the current locale is Han character. (Korean, Japanese, Taiwan, China)
	 * @return boolean is han character 
	 */
	public static final boolean isCjkLocale() {
		return cjkLocale;
	}
	
	/**
	 * The year table holds a count N followed by five runs of N items: keys, values, names, short
	 * names and alt names, which is 1+5N strings. For N=2, keys are at indexes 1–2, values at 3–4,
	 * names at 5–6, short names at 7–8 and alt names at 9–10. A bad number or a short array
	 * throws, is swallowed, and gives null.
	 */
	private static NumDbTable loadNumDb(Locale locale) {
		NumDbTable table = null;
		try {
			NumDbTable ndt = new NumDbTable();
			String[] numDB = getDateSymbols(locale).getYearTable();
			int year = Integer.parseInt(numDB[0]);
			// A count of zero returns null, so getNumDb caches nothing for this locale.
			if (year != 0) {
				ndt.keys = new long[year];
				for (int k= 0; k < ndt.keys.length; k++) {
					ndt.keys[k] = Long.parseLong(numDB[k+1]);
				}
				int pos = 1 + ndt.keys.length;
				ndt.values = new long[year];
				for (int k = 0; k < ndt.values.length; k++) {
					ndt.values[k] = Long.parseLong(numDB[pos+k]);
				}
				pos = pos + ndt.values.length;
				ndt.names = new String[year];
				for (int k = 0; k < ndt.names.length; k++) {
					ndt.names[k] = numDB[pos+k];
				}
				pos = pos + ndt.names.length;
				ndt.shortNames = new String[year];
				for (int k= 0; k < ndt.shortNames.length; k++) {
					ndt.shortNames[k] = numDB[pos+k];
				}
				pos = pos + ndt.shortNames.length;
				ndt.altNames = new String[year];
				for (int k = 0; k < ndt.altNames.length; k++) {
					ndt.altNames[k] = numDB[pos+k];
				}	
				table = ndt;
			}
		} catch (Exception e) {
			// a malformed table yields no result
		}
		return table;			
	}
    public static boolean flagB;
    public static boolean flagC;
    public static boolean flagD;
    public static boolean flagF;
    public static boolean flagE;
}
