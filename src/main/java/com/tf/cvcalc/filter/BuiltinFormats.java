/*
 * Maps a number format id to its code string through a fixed table of 50 slots that is filled once
 * when the class loads; ids with no code fall back to General.
 */
package com.tf.cvcalc.filter;

/**
 * The number format codes that spreadsheet files refer to by id without writing them out.
 */
public final class BuiltinFormats {
    /**
     * Slots 23 to 36 and 41 to 44 stay null, so those ids read as General.
     */
    private static final String[] CODES = new String[50];

    static {
        CODES[0] = "General";
        CODES[1] = "0";
        CODES[2] = "0.00";
        CODES[3] = "#,##0";
        CODES[4] = "#,##0.00";
        CODES[5] = "\"$\"#,##0_);(\"$\"#,##0)";
        CODES[6] = "\"$\"#,##0_);[Red](\"$\"#,##0)";
        CODES[7] = "\"$\"#,##0.00_);(\"$\"#,##0.00)";
        CODES[8] = "\"$\"#,##0.00_);[Red](\"$\"#,##0.00)";
        CODES[9] = "0%";
        CODES[10] = "0.00%";
        CODES[11] = "0.00E+00";
        CODES[12] = "# ?/?";
        CODES[13] = "# ??/??";
        CODES[14] = "m/d/yyyy";
        CODES[15] = "d-mmm-yy";
        CODES[16] = "d-mmm";
        CODES[17] = "mmm-yy";
        CODES[18] = "h:mm AM/PM";
        CODES[19] = "h:mm:ss AM/PM";
        CODES[20] = "h:mm";
        CODES[21] = "h:mm:ss";
        CODES[22] = "m/d/yyyy h:mm";
        CODES[37] = "#,##0_);(#,##0)";
        CODES[38] = "#,##0_);[Red](#,##0)";
        CODES[39] = "#,##0.00_);(#,##0.00)";
        CODES[40] = "#,##0.00_);[Red](#,##0.00)";
        CODES[45] = "mm:ss";
        CODES[46] = "[h]:mm:ss";
        CODES[47] = "mm:ss.0";
        CODES[48] = "##0.0E+0";
        CODES[49] = "@";
    }

    /**
     * Private, so the class is only used through its static method.
     */
    private BuiltinFormats() {
    }

    /** The code of a built-in format id; General for ids without one. */
    public static String code(int id) {
        // Negative ids, ids of 50 or more and null slots all give General; for example, code(14)
        // gives m/d/yyyy and code(30) gives General.
        return id >= 0 && id < CODES.length && CODES[id] != null ? CODES[id] : "General";
    }
}
