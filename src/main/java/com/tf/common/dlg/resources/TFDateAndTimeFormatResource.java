/*
 * Builds one table string of date and time pictures per locale key. row assembles the thirteen
 * items of a row from a few locale pictures plus fixed ones, while european and spanish fill in
 * what those locale groups share. clearLoadingThreads returns the key and table pairs of the
 * bundle.
 */
package com.tf.common.dlg.resources;

import com.tf.common.util.LazyResourceBundle;

/**
 * Date and time pictures of the slide date field, one table per locale (read by DateShowFormats).
 * A table is "name;item&item..." rows joined by '|'; the items of a row are the pictures for the
 * field's format index 0..12: short date, long date with weekday, two long dates, d-MMM-yy, month
 * and year long and short, short date with time, time 24-hour and 12-hour. Korean and Japanese add
 * a row in their own script, which DateShowFormats reads for some indexes.
 */
public final class TFDateAndTimeFormatResource extends LazyResourceBundle {

    /**
     * Items come out in index order 0..12; only indexes 7 and 8 follow twelveHour, because 9 to 12
     * are always the fixed 24-hour and 12-hour pictures, each without and with seconds.
     */
    private static String row(String name, String shortDate, String fullDate, String longDate, String longDate2,
            String monthYear, String shortMonthYear, boolean twelveHour) {
        // Example: twelveHour true with shortDate M/d/yyyy gives index 7 "M/d/yyyy h:mm AM/PM" and
        // index 8 "M/d/yyyy h:mm:ss AM/PM"; false gives "M/d/yyyy H:mm" and "M/d/yyyy H:mm:ss".
        String time = twelveHour ? "h:mm AM/PM" : "H:mm";
        String timeSeconds = twelveHour ? "h:mm:ss AM/PM" : "H:mm:ss";
        // Items are joined with '&' and nothing is escaped; none of the pictures here contains
        // '&', ';' or '|', the characters that separate items, the name and rows.
        return name + ";" + shortDate + "&" + fullDate + "&" + longDate + "&" + longDate2 + "&d-MMM-yy&" + monthYear
                + "&" + shortMonthYear + "&" + shortDate + " " + time + "&" + shortDate + " " + timeSeconds
                + "&H:mm&H:mm:ss&h:mm AM/PM&h:mm:ss AM/PM";
    }

    /**
     * European rows use the same picture for both long dates, MMMM yy and MMM yy for month and
     * year, and a 24-hour clock; e.g. de_DE gets "d. MMMM yyyy" at indexes 2 and 3.
     */
    private static String european(String name, String shortDate, String fullDate, String longDate) {
        return row(name, shortDate, fullDate, longDate, longDate, "MMMM yy", "MMM yy", false);
    }

    /**
     * Spanish rows put "de" in the long dates as quoted literal text, and only the short date and
     * the clock differ: es_ES is 24-hour, while es_MX and es_US are 12-hour.
     */
    private static String spanish(String name, String shortDate, boolean twelveHour) {
        return row(name, shortDate, "dddd, d 'de' MMMM 'de' yyyy", "d 'de' MMMM 'de' yyyy", "d 'de' MMMM 'de' yyyy",
                "MMMM 'de' yy", "MMM-yy", twelveHour);
    }

    /**
     * Korean and Japanese tables reuse an en_US-named row with their own short date and clock,
     * then append, after '|', a row in their own script that has fewer items than a full row: two
     * for Korean, three for Japanese.
     */
    @Override
    protected Object[][] clearLoadingThreads() {
        // Weekday long date shared by the en_US, Korean, Japanese and both Chinese rows.
        String english = "dddd, MMMM d, yyyy";
        // Rows that fit neither helper call row directly. pt_BR and pt_PT carry the same pictures
        // spanish would give with a 24-hour clock, hu_HU puts the year first, and a key need not
        // match its row name, as ID_FORMAT_SHOW_EN_UK's row is named en_GB.
        return new Object[][] {
            { "ID_FORMAT_SHOW_EN_US", row("en_US", "M/d/yyyy", english, "d MMMM yyyy", "MMMM d, yyyy", "MMMM yy", "MMM-yy", true) },
            { "ID_FORMAT_SHOW_EN_AU", row("en_AU", "d/MM/yyyy", "dddd, d MMMM yyyy", "d MMMM yyyy", "d MMMM yyyy", "MMMM yy", "MMM-yy", true) },
            { "ID_FORMAT_SHOW_EN_UK", row("en_GB", "dd/MM/yyyy", "dddd, d MMMM yyyy", "d MMMM yyyy", "d MMMM yyyy", "MMMM yy", "MMM-yy", false) },
            { "ID_FORMAT_SHOW_EN_SG", row("en_SG", "d/M/yyyy", "dddd, d MMMM, yyyy", "d MMMM yyyy", "d MMMM yyyy", "MMMM yy", "MMM-yy", true) },
            { "ID_FORMAT_SHOW_KO_KR", row("en_US", "yyyy-MM-dd", english, "d MMMM yyyy", "MMMM d, yyyy", "MMMM yy", "MMM-yy", true)
                    + "|ko_KR;yyyy년 M월 d일&yy년 M월" },
            { "ID_FORMAT_SHOW_JA_JP", row("en_US", "yyyy/MM/dd", english, "d MMMM yyyy", "MMMM d, yyyy", "MMMM yy", "MMM-yy", false)
                    + "|ja_JP;yyyy年M月d日&yyyy年M月&yy年M月" },
            { "ID_FORMAT_SHOW_ZH_CN", row("zh_CN", "yyyy/M/d", english, "yyyy年M月d日", "yyyy年M月d日", "yyyy年M月", "yy年M月", false) },
            { "ID_FORMAT_SHOW_ZH_TW", row("zh_TW", "yyyy/M/d", english, "yyyy年M月d日", "yyyy年M月d日", "yyyy年M月", "yy年M月", true) },
            { "ID_FORMAT_SHOW_PL_PL", european("pl_PL", "dd.MM.yyyy", "dddd, d MMMM yyyy", "d MMMM yyyy") },
            { "ID_FORMAT_SHOW_PT_BR", row("pt_BR", "dd/MM/yyyy", "dddd, d 'de' MMMM 'de' yyyy", "d 'de' MMMM 'de' yyyy",
                    "d 'de' MMMM 'de' yyyy", "MMMM 'de' yy", "MMM-yy", false) },
            { "ID_FORMAT_SHOW_PT_PT", row("pt_PT", "dd-MM-yyyy", "dddd, d 'de' MMMM 'de' yyyy", "d 'de' MMMM 'de' yyyy",
                    "d 'de' MMMM 'de' yyyy", "MMMM 'de' yy", "MMM-yy", false) },
            { "ID_FORMAT_SHOW_TR_TR", european("tr_TR", "dd.MM.yyyy", "d MMMM yyyy dddd", "d MMMM yyyy") },
            { "ID_FORMAT_SHOW_ES_ES", spanish("es_ES", "dd/MM/yyyy", false) },
            { "ID_FORMAT_SHOW_ES_MX", spanish("es_MX", "dd/MM/yyyy", true) },
            { "ID_FORMAT_SHOW_ES_US", spanish("es_US", "M/d/yyyy", true) },
            { "ID_FORMAT_SHOW_IT_IT", european("it_IT", "dd/MM/yyyy", "dddd d MMMM yyyy", "d MMMM yyyy") },
            { "ID_FORMAT_SHOW_IT_CH", european("it_CH", "dd.MM.yyyy", "dddd, d MMMM yyyy", "d MMMM yyyy") },
            { "ID_FORMAT_SHOW_FR_FR", european("fr_FR", "dd/MM/yyyy", "dddd d MMMM yyyy", "d MMMM yyyy") },
            { "ID_FORMAT_SHOW_FR_CA", european("fr_CA", "yyyy-MM-dd", "dddd d MMMM yyyy", "d MMMM yyyy") },
            { "ID_FORMAT_SHOW_FR_BE", european("fr_BE", "dd/MM/yyyy", "dddd d MMMM yyyy", "d MMMM yyyy") },
            { "ID_FORMAT_SHOW_FR_CH", european("fr_CH", "dd.MM.yyyy", "dddd, d MMMM yyyy", "d MMMM yyyy") },
            { "ID_FORMAT_SHOW_DE_DE", european("de_DE", "dd.MM.yyyy", "dddd, d. MMMM yyyy", "d. MMMM yyyy") },
            { "ID_FORMAT_SHOW_DE_CH", european("de_CH", "dd.MM.yyyy", "dddd, d. MMMM yyyy", "d. MMMM yyyy") },
            { "ID_FORMAT_SHOW_IS_IS", european("is_IS", "d.M.yyyy", "dddd, d. MMMM yyyy", "d. MMMM yyyy") },
            { "ID_FORMAT_SHOW_EL_GR", row("el_GR", "d/M/yyyy", "dddd, d MMMM yyyy", "d MMMM yyyy", "d MMMM yyyy", "MMMM yy", "MMM yy", true) },
            { "ID_FORMAT_SHOW_HR_HR", european("hr_HR", "d.M.yyyy.", "dddd, d. MMMM yyyy.", "d. MMMM yyyy.") },
            { "ID_FORMAT_SHOW_DA_DK", european("da_DK", "dd-MM-yyyy", "dddd 'den' d. MMMM yyyy", "d. MMMM yyyy") },
            { "ID_FORMAT_SHOW_RU_RU", european("ru_RU", "dd.MM.yyyy", "dddd, d MMMM yyyy г.", "d MMMM yyyy г.") },
            { "ID_FORMAT_SHOW_FI_FI", european("fi_FI", "d.M.yyyy", "dddd d. MMMM yyyy", "d. MMMM yyyy") },
            { "ID_FORMAT_SHOW_NL_NL", european("nl_NL", "d-M-yyyy", "dddd d MMMM yyyy", "d MMMM yyyy") },
            { "ID_FORMAT_SHOW_NL_BE", european("nl_BE", "d/MM/yyyy", "dddd d MMMM yyyy", "d MMMM yyyy") },
            { "ID_FORMAT_SHOW_SV_SE", european("sv_SE", "yyyy-MM-dd", "dddd 'den' d MMMM yyyy", "d MMMM yyyy") },
            { "ID_FORMAT_SHOW_SV_FI", european("sv_FI", "d.M.yyyy", "dddd 'den' d MMMM yyyy", "d MMMM yyyy") },
            { "ID_FORMAT_SHOW_NB_NO", european("nb_NO", "dd.MM.yyyy", "dddd d. MMMM yyyy", "d. MMMM yyyy") },
            { "ID_FORMAT_SHOW_HU_HU", row("hu_HU", "yyyy. MM. dd.", "yyyy. MMMM d., dddd", "yyyy. MMMM d.", "yyyy. MMMM d.",
                    "yyyy. MMMM", "yy. MMM", false) },
            { "ID_FORMAT_SHOW_CS_CZ", european("cs_CZ", "d.M.yyyy", "dddd d. MMMM yyyy", "d. MMMM yyyy") },
        };
    }
}
