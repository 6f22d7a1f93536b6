/*
 * Pairs each locale tag string with a java.util.Locale in one two-column table. Row i holds the
 * tag at entries[i][0] and the Locale at entries[i][1], so a lookup either way is a linear scan
 * over the rows.
 */
package com.tf.spreadsheet.doc.format.locale;

import java.util.Locale;

/** Locale tags of format codes ("$-409" in "[$-409]") and the locales they name. */
public class LocaleCodeTable {
    /**
     * The tags "$-40A" and "$-C0A" both map to es-ES, so a scan from Locale back to tag meets
     * "$-40A" first. The field is public and not final, so its contents are not fixed.
     */
    public static Object[][] entries = {
        { "$-409", Locale.US }, { "$-809", Locale.UK }, { "$-C09", new Locale("en", "AU") },
        { "$-1009", Locale.CANADA }, { "$-4809", new Locale("en", "SG") }, { "$-407", Locale.GERMANY },
        { "$-807", new Locale("de", "CH") }, { "$-40C", Locale.FRANCE }, { "$-C0C", Locale.CANADA_FRENCH },
        { "$-80C", new Locale("fr", "BE") }, { "$-100C", new Locale("fr", "CH") }, { "$-410", Locale.ITALY },
        { "$-810", new Locale("it", "CH") }, { "$-411", Locale.JAPAN }, { "$-412", Locale.KOREA },
        { "$-404", Locale.TAIWAN }, { "$-804", Locale.CHINA }, { "$-40A", new Locale("es", "ES") },
        { "$-C0A", new Locale("es", "ES") }, { "$-80A", new Locale("es", "MX") }, { "$-540A", new Locale("es", "US") },
        { "$-416", new Locale("pt", "BR") }, { "$-816", new Locale("pt", "PT") }, { "$-413", new Locale("nl", "NL") },
        { "$-813", new Locale("nl", "BE") }, { "$-419", new Locale("ru", "RU") }, { "$-401", new Locale("ar", "SA") },
        { "$-40F", new Locale("is", "IS") }, { "$-41D", new Locale("sv", "SE") }, { "$-414", new Locale("no", "NO") },
        { "$-406", new Locale("da", "DK") }, { "$-40B", new Locale("fi", "FI") }, { "$-415", new Locale("pl", "PL") },
        { "$-405", new Locale("cs", "CZ") }, { "$-40E", new Locale("hu", "HU") }, { "$-408", new Locale("el", "GR") },
        { "$-41F", new Locale("tr", "TR") }, { "$-41A", new Locale("hr", "HR") }, { "$-41B", new Locale("sk", "SK") },
        { "$-418", new Locale("ro", "RO") }, { "$-402", new Locale("bg", "BG") }, { "$-42F", new Locale("mk", "MK") },
        { "$-40D", new Locale("iw", "IL") },
    };
}
