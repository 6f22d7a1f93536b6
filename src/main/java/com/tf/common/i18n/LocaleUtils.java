/*
 * Reads the JVM default locale afresh on each call and classifies locales by language code for
 * East Asian, right-to-left and complex-script handling. Nothing is cached, so a change made with
 * Locale.setDefault shows in every later call.
 */
package com.tf.common.i18n;

import java.util.Locale;

/**
 * The locales the document code works in and tests on their language.
 */
public final class LocaleUtils {
	/**
	 * KOREAN carries no country, unlike DEFAULT_EAST_ASIAN_LOCALE, which is ko_KR.
	 */
	public static final Locale KOREAN = Locale.KOREAN;
	public static final Locale SPANISH = new Locale("es");
	public static final Locale PORTUGUESE = new Locale("pt");
	public static final Locale BRAZIL = new Locale("pt", "BR");
	public static final Locale ICELANDIC = new Locale("is");
	public static final Locale DEFAULT_EAST_ASIAN_LOCALE = Locale.KOREA;
	public static final Locale DEFAULT_BIDI_LOCALE = new Locale("ar", "SA");

	private LocaleUtils() {
	}

	/** The locale of the running system, read at each call. */
	public static Locale getLocale() {
		return Locale.getDefault();
	}

	public static boolean hasLocale() {
		return getLocale() != null;
	}

	/**
	 * Each of these returns the same default locale; none keeps a separate setting.
	 */
	public static Locale getCurrent() { return getLocale(); }
	public static Locale getCurrentLocale() { return getLocale(); }
	public static Locale getDefaultLocale() { return getLocale(); }
	public static Locale getSystemLocale() { return getLocale(); }
	public static Locale getDisplayLocale() { return getLocale(); }
	public static Locale getUiLocale() { return getLocale(); }
	public static Locale getFormatLocale() { return getLocale(); }
	public static Locale getCollationLocale() { return getLocale(); }
	public static Locale getColorLocale() { return getLocale(); }
	public static Locale getCurrencyLocale() { return getLocale(); }

	public static String getDefaultLocaleName() {
		// Gives the underscore form, such as ko_KR.
		return getDefaultLocale().toString();
	}

	public static boolean isSameLanguage(Locale a, Locale b) {
		// Chinese also has to agree on script: zh_TW and zh_HK count as the same language, zh_TW
		// and zh_CN do not, and en_US and en_GB match. Either argument null gives false.
		return a != null && b != null && a.getLanguage().equals(b.getLanguage())
				&& (!"zh".equals(a.getLanguage()) || isTraditionalChinese(a) == isTraditionalChinese(b));
	}

	private static boolean isTraditionalChinese(Locale l) {
		String c = l.getCountry();
		return "TW".equals(c) || "HK".equals(c) || "MO".equals(c);
	}

	public static boolean isKoreanLocale(Locale l) {
		return l != null && "ko".equals(l.getLanguage());
	}

	/** Korean, Japanese or Chinese. */
	public static boolean isEastAsianLocale(Locale l) {
		// Null gives false here and in the other tests below.
		if (l == null) {
			return false;
		}
		String lang = l.getLanguage();
		return "ko".equals(lang) || "ja".equals(lang) || "zh".equals(lang);
	}

	public static boolean isEastAsian(Locale l) { return isEastAsianLocale(l); }
	public static boolean isFarEastLocale(Locale l) { return isEastAsianLocale(l); }
	public static boolean isFarEast(Locale l) { return isEastAsianLocale(l); }

	/** Right-to-left scripts. */
	public static boolean isBidi(Locale l) {
		if (l == null) {
			return false;
		}
		String lang = l.getLanguage();
		// Both iw and he are tested, since Java may report Hebrew under either code.
		return "ar".equals(lang) || "iw".equals(lang) || "he".equals(lang) || "fa".equals(lang) || "ur".equals(lang);
	}

	/** Scripts that need complex shaping: right-to-left ones, Thai and Indic. */
	public static boolean isComplexScriptLocale(Locale l) {
		if (l == null) {
			return false;
		}
		String lang = l.getLanguage();
		return isBidi(l) || "th".equals(lang) || "hi".equals(lang);
	}

	public static boolean isComplexScript(Locale l) { return isComplexScriptLocale(l); }

	/** Locales whose text takes English as the alternate language. */
	public static boolean usesAltLanguage(Locale l) {
		return isEastAsianLocale(l) || isComplexScriptLocale(l);
	}

	/** East Asian locales mark paragraph and line ends with arrows. */
	public static boolean useLineMarks() {
		// Follows the current default locale, so the answer can change between calls.
		return isEastAsianLocale(getLocale());
	}
}
