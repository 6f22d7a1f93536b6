/*
 * Keeps two parallel tables, IDS and LOCALES, where the id at each index belongs to the locale at
 * the same index. getLocale looks up by id and getLanguageId by locale, each taking the first
 * matching index; the other public methods are aliases or parse a code string before the same
 * lookup.
 */
package com.tf.common.i18n;

import java.util.Locale;

/**
 * Maps Windows language ids (LCID) to locales and back.
 */
public final class LocaleCodes {
	/**
	 * Both arrays hold 50 entries; adding a language needs an entry at the same index in each.
	 */
	private static final int[] IDS = {
		0x0409, 0x0809, 0x0c09, 0x1009, 0x0412, 0x0411, 0x0804, 0x0404, 0x0c04, 0x1004,
		0x0407, 0x040c, 0x0410, 0x0c0a, 0x040a, 0x0416, 0x0816, 0x0419, 0x0413, 0x041d,
		0x0406, 0x0414, 0x040b, 0x040f, 0x0415, 0x0405, 0x040e, 0x0408, 0x041f, 0x0401,
		0x040d, 0x041e, 0x042a, 0x0421, 0x043e, 0x0439, 0x0422, 0x0418, 0x041a, 0x041b,
		0x0424, 0x0402, 0x0425, 0x0426, 0x0427, 0x0429, 0x0c07, 0x0807, 0x080c, 0x0c0c,
	};
	private static final Locale[] LOCALES = {
		Locale.US, Locale.UK, new Locale("en", "AU"), new Locale("en", "CA"), Locale.KOREA,
		Locale.JAPAN, Locale.CHINA, Locale.TAIWAN, new Locale("zh", "HK"), new Locale("zh", "SG"),
		Locale.GERMANY, Locale.FRANCE, Locale.ITALY, new Locale("es", "ES"), new Locale("es", "ES"),
		new Locale("pt", "BR"), new Locale("pt", "PT"), new Locale("ru", "RU"), new Locale("nl", "NL"), new Locale("sv", "SE"),
		new Locale("da", "DK"), new Locale("no", "NO"), new Locale("fi", "FI"), new Locale("is", "IS"), new Locale("pl", "PL"),
		new Locale("cs", "CZ"), new Locale("hu", "HU"), new Locale("el", "GR"), new Locale("tr", "TR"), new Locale("ar", "SA"),
		new Locale("iw", "IL"), new Locale("th", "TH"), new Locale("vi", "VN"), new Locale("in", "ID"), new Locale("ms", "MY"),
		new Locale("hi", "IN"), new Locale("uk", "UA"), new Locale("ro", "RO"), new Locale("hr", "HR"), new Locale("sk", "SK"),
		new Locale("sr", "RS"), new Locale("bg", "BG"), new Locale("et", "EE"), new Locale("lv", "LV"), new Locale("lt", "LT"),
		new Locale("fa", "IR"), new Locale("de", "AT"), new Locale("de", "CH"), new Locale("fr", "BE"), new Locale("fr", "CA"),
	};

	private LocaleCodes() {
	}

	/** Index of the locale in the table (exact match first, then by language), or -1. */
	public static int indexOf(Locale locale) {
		for (int i = 0; i < LOCALES.length; i++) {
			// es_ES appears twice, at 0x0c0a and 0x040a; the exact search returns the first, so
			// getLanguageId gives 0x0c0a while both ids map back to es_ES.
			if (LOCALES[i].equals(locale)) {
				return i;
			}
		}
		// Falls back to the first entry of the same language: de_LI has no exact entry, so it
		// matches Germany at index 10, id 0x0407.
		for (int i = 0; i < LOCALES.length; i++) {
			if (LOCALES[i].getLanguage().equals(locale.getLanguage())) {
				return i;
			}
		}
		return -1;
	}

	/** The locale of a language id, or null when unknown. */
	public static Locale getLocale(int lcid) {
		for (int i = 0; i < IDS.length; i++) {
			if (IDS[i] == lcid) {
				return LOCALES[i];
			}
		}
		return null;
	}

	public static Locale toLocale(int lcid) {
		return getLocale(lcid);
	}

	public static Locale fromLcid(int lcid) {
		return getLocale(lcid);
	}

	/** The language id of a locale, 1033 (en-US) when unknown. */
	public static int getLanguageId(Locale locale) {
		// A null locale goes straight to the en-US default without calling indexOf.
		int i = locale == null ? -1 : indexOf(locale);
		return i < 0 ? 0x0409 : IDS[i];
	}

	public static int toLanguageId(Locale locale) {
		return getLanguageId(locale);
	}

	/** The language id of a locale code such as "ko_KR" or "ko-KR". */
	public static int toLanguageId(String code) {
		if (code == null) {
			return getLanguageId(null);
		}
		// Splits on hyphen or underscore and uses at most language and country: "ko-KR" gives
		// ko_KR, id 0x0412, and "ko" alone matches Korea by language.
		String[] parts = code.split("[-_]");
		return getLanguageId(parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]));
	}
}
