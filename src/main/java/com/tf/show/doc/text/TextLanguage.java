package com.tf.show.doc.text;

import com.tf.common.i18n.LocaleCodes;
import com.tf.common.i18n.LocaleUtils;

import java.util.Locale;
import java.util.StringTokenizer;

public enum TextLanguage {
    ENGLISH     ("en", "US"),
    KOREA       ("ko", "KR"),
    JAPAN       ("ja", "JP"),
    CHINA       ("zh", "CN"),
    TRADITIONAL_CHINA
                ("zh", "TW"),
    ARABIC      ("ar", "SA"),
    HEBREW      ("he", "IL"),
    THAI        ("th", "TH");

    private String language;
    private String country;

    private Locale locale;
    private String lang;

    /** The language tag, as "ko-KR". */
    public String getCode() {
        return this.lang;
    }

    public Locale getLocale() {
        return this.locale;
    }

    private TextLanguage(String lang, String country) {
        this.language = lang;
        this.country = country;
        this.locale = new Locale(lang, country);
        this.lang = lang + "-" + country;
    }

    /**
     * Accepts "ll-CC" or "ll_CC"; a tag with neither separator is compared as both language and
     * country. A null tag, or a separator with no second token, throws.
     */
    public static TextLanguage fromLanguageTag(String tag) {
        String lang = null;
        String country = null;
        StringTokenizer st = null;

        if (tag.indexOf('-') != -1)
            st = new StringTokenizer(tag, "-");
        else if (tag.indexOf('_') != -1)
            st = new StringTokenizer(tag, "_");

        if (st != null) {
            lang = st.nextToken();
            country = st.nextToken();
        } else {
            lang = tag;
            country = tag;
        }

        // an exact match first, then a match by language or by country
        for (TextLanguage l : TextLanguage.values()) {
            if (l.language.equals(lang) && l.country.equals(country))
                return l;
        }

        // The first constant in declaration order that shares either part wins, so "zh-HK" gives
        // CHINA; no match gives ENGLISH.
        for (TextLanguage l : TextLanguage.values()) {
            if (l.language.equals(lang) || l.country.equals(country))
                return l;
        }

        return ENGLISH;
    }

    /**
     * Gets a language tag for the given locale code, or for the default
     * locale if the code is unknown.
     * 
     * @param langCode the locale code
     * @return the language tag
     * */
    public static String getLanguageTag(int langCode) {
        Locale lc = LocaleCodes.getLocale(langCode);

        // Locale.toString joins with '_', turned into '-' here: ko_KR gives "ko-KR".
        if (lc != null)
            return lc.toString().replace("_", "-");

        return LocaleUtils.getDefaultLocaleName().replace("_", "-");
    }
}
