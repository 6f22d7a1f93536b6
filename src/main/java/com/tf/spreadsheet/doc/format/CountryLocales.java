package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.LocaleUtils;

import java.util.Locale;

/**
 * This class is Locale library's set.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CountryLocales {
	
	/**
	 * Matched to locales by index: codes[i] belongs to locales[i], so both lists must keep the
	 * same order. Several codes repeat (1, 32, 41, 358), and localeForCode returns the first
	 * match; for example, 1 gives en_US and 41 gives de_CH.
	 */
	public static final short[] codes = {
		86,
		886,
		61,
		44,
		1,
		33,
		49,
		354,
		39,
		81,
		82,
		55,
		34,
		52,
		90,
		48,
		972,
		966,
		30,
		385,
		65,
		41,
		1,
		32,
		41,
		41,
		1,
		7,
		358,
		45,
		31,
		32,
		46,
		358,
		47,
		36,
		420,
		351,
		389,
		42,
		359,
		40
	};
	
	/**
	 * Two strings per locale, language then country.
	 */
	private static final String[] localeParts = {
		"zh", "CN",
		"zh", "TW",
		"en", "AU",
		"en", "GB",
		"en", "US",
		"fr", "FR",
		"de", "DE",
		"is", "IS",
		"it", "IT",
		"ja", "JP",
		"ko", "KR",
		"pt", "BR",
		"es", "ES",
		"es", "MX",//MEX?
		"tr", "TR",
		"pl", "PL",
		"iw", "IL",
		"ar", "SA",//all Arabian countries?
		"el", "GR",
		"hr", "HR",
		"en", "SG",
		"de", "CH",
		"fr", "CA",
		"fr", "BE",
		"fr", "CH",
		"it", "CH",
		"es", "US",//USA?
		"ru", "RU",
		"fi", "FI",
		"da", "DK",
		"nl", "NL",
		"nl", "BE",//BEL?
		"sv", "SE",
		"sv", "FI",
		"no", "NO",
		"hu", "HU",
		"cs", "CZ",
		"pt", "PT",
		"mk", "MK",
		"sk", "SK",
		"bg", "BG",
		"ro", "RO"
	};
	
	public final static Locale[] locales = new Locale[localeParts.length / 2];
	
	static {
		for (int i = 0, n = 0; i < locales.length; ++i) {
			// Java evaluates arguments left to right, so locales[i] is built from parts 2i and
			// 2i+1.
			locales[i] = new Locale(localeParts[n++], localeParts[n++]);
		}
	}
	
	/**
	 * @param country	country_id
	 * @return country_id's Locale
	 */
	public static Locale localeForCode(int country) {
		for (int i = 0; i < codes.length; ++i) {
			if (codes[i] == country) {
				return locales[i];
			}
		}
		// An unlisted code falls back to the default locale rather than null.
		return LocaleUtils.getDefaultLocale();
	}
	
	/**
	 * @param country
	 * @return boolean
	 */
	public static boolean isKnownLocale(Locale country) {
		boolean knownCode = false;
		for (int i = 0; i < locales.length; ++i) {
			if (country.equals(locales[i])) {
				knownCode = true;
				break;
			}
		}
		return knownCode;
	}
	
	/**
	 * @param country
	 * @return short
	 */
	public static short codeForLocale(Locale country) {
		// Equality is on the whole Locale, so a variant must match too. An unmatched locale yields
		// 1.
		for (int i = 0; i < locales.length; ++i) {
			if (country.equals(locales[i])) {
				return codes[i];
			}
		}
		return 0x01;
	}

}
