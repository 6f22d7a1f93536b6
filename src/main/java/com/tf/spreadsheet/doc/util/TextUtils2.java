/*
 * Static helpers for cell values, paths and text. The numeric helpers remove floating-point noise
 * by reading the digits of a value's string form and rounding through roundAt, or they round by a
 * cell's number format. The string helpers split paths on either separator, trim non-breaking
 * spaces and match search text containing '*' and '?' by turning it into a regular expression. No
 * method keeps state between calls.
 */
package com.tf.spreadsheet.doc.util;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.FormatEntry;
import com.tf.spreadsheet.doc.format.NumberDigits;

import java.util.Locale;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TextUtils2 {


    /**
     * Only nonzero values with a fraction are examined, so integers and 0 come back unchanged;
     * strings with a negative exponent are skipped.
     */
    public static double cleanFloatingError(double value) {
        String valueStr;

        if (0.0 != value && (long) value != value) {
            valueStr = String.valueOf(value);

            // clean a run of 999999 or 000000 caused by floating point error
            if (valueStr.indexOf(".") >= 0 && valueStr.indexOf("E-") < 0) {
                // The run is searched from the decimal point on. Its string index, not its count
                // of decimals, is passed to roundAt as the number of decimals to keep, so the
                // rounding never cuts into digits before the run.
                int idx = valueStr.indexOf("999999", valueStr.indexOf("."));
                int lastIdx = valueStr.length() - 1;

                if (idx >= 0) {
                    int nextIdx = idx + 6;
                    // A run that ends the string is rounded at once: in "0.1999999" the run starts
                    // at index 3 and the last index is 8, so roundAt(value, 3) gives 0.2.
                    if (nextIdx - 1 == lastIdx) { // 999999
                        value = roundAt(value, idx);
                    } else if (nextIdx <= valueStr.length() - 1) {
                        // Otherwise the digit after the run decides: 8 or 9 rounds, and 7 rounds
                        // if it is the last character or is followed by 6 or more. A non-digit
                        // such as an exponent letter makes parseInt throw, and the value is kept.
                        char ch = valueStr.charAt(nextIdx);
                        try {
                            int nextInt = Integer.parseInt("" + ch);
                            if (nextInt >= 7) {
                                if ((nextInt > 7) || nextIdx + 1 > lastIdx) {
                                    value = roundAt(value, idx);
                                } else {
                                    char ch2 = valueStr.charAt(nextIdx + 1);
                                    int ch2Int = Integer.parseInt("" + ch2);
                                    if (ch2Int >= 6) {
                                        value = roundAt(value, idx);
                                    }
                                }
                            }
                        } catch (Exception exec) {
                            // don't bother
                        }
                    }
                } // end if( idx >= 0 ) { // 999...
                else {
                    // check 000000
                    idx = valueStr.indexOf("000000", valueStr.indexOf("."));
                    // For zeros, the digit after the run must be 0 or 1, or 2 as the last
                    // character: 0.1 + 0.2 prints as "0.30000000000000004", the run starts at
                    // index 3 and index 9 holds 0, so roundAt(value, 3) gives 0.3.
                    if (idx >= 0) {
                        int nextIdx = idx + 6;
                        if (nextIdx <= lastIdx) {
                            char ch2 = valueStr.charAt(nextIdx);
                            try {
                                int ch2Int = Integer.parseInt("" + ch2);
                                if (ch2Int <= 2) {
                                    if (ch2Int < 2 || nextIdx == lastIdx) {
                                        value = roundAt(value, idx);
                                    }
                                }
                            } catch (Exception exec) {
                                // don't bother
                            }
                        }
                    }
                }
            }// end if( valueStr.indexOf( "." ) >= 0 )
        }
        return value;
    }

    public static double roundAt(double number, int after) {

        // Rounds only the fraction after truncating toward zero, then adds the integer part back;
        // for example, 2.34567 with after 2 gives 2 + round(34.567) / 100 = 2.35. For negative
        // values the fraction is negative as well.
        long desc = (long) number;
        double result;

        if (desc == number) { // integers are not rounded
            result = number;
        } else {
            double afterVal = (number - (new Long(desc)).doubleValue());
            result = desc + ((double) Math.round(Math.pow(10, after) * afterVal)) / Math.pow(10, after);
        }


        return result;
    }

    /**
     * Looks up the style at iXF and then the format index stored for that style's width field. A
     * non-negative index becomes the decimal count for roundAt, and -2 means a stored FormatEntry
     * whose bytes the default format applies; any other value leaves data unchanged. Any exception
     * is logged at debug level and data is returned as it stood.
     */
    public static final double roundByFormat(com.tf.spreadsheet.doc.SpreadsheetDocument doc, double data, short iXF) {
        try {
            CellFormat cellFormat = (CellFormat) doc.styles.getAt(iXF);
            int fmtCode = doc.cellXfs.getFormatIndex(cellFormat.width);

            if (fmtCode >= 0) {
                data = roundAt(data, fmtCode);
            } else if (fmtCode == -2) {
                FormatEntry fe = (FormatEntry) doc.cellXfs.get(cellFormat.width);
                data = doc.defaultFormat.applyFormat(fe.bytes, data);
            }
        } catch (Exception ignore) {
            TFLog.debug(TFLog.Category.CALC, ignore.getMessage(), ignore);
        }

        return data;
    }

    public static float distanceFrom(float measure, int position1, int position2) {
        // The result is position2 minus measure; for example, measure 2.5 and position2 10 give
        // 7.5.
        return position2 - (0f + measure);
    }

    public static final int resolveIndex(com.tf.spreadsheet.doc.SpreadsheetDocument doc, int iLocalSheet) {
        return iLocalSheet < 0 ? -1 : doc.sheetSet.getGlobalIndex(iLocalSheet);
    }

    public static final int resolveSheetIndex(com.tf.spreadsheet.doc.Sheet sheet) {
        // A null sheet gives -1; otherwise the sheet's index within its own book is mapped to a
        // global index.
        return sheet == null ? -1 : sheet.getBook().sheetSet.getGlobalIndex(sheet.indexInBook());
    }

    /**
     * Extract the directory part of a path name.
     */
    public static final String pathDirectory(String s) {
        // The last separator is found on a copy in which backslashes become slashes, but the cut
        // is made on the original, so "a\b\c.txt" gives "a\b\" and a name without separators gives
        // an empty string.
        return s.substring(0, s.replace('\\', '/').lastIndexOf("/") + 1);
    }

    private static String escapeToken(String str, String token) {
        // Puts a backslash before each occurrence of a one-character token. The index then moves
        // past both characters, so that when the backslash itself is escaped, the inserted
        // backslash is not found again and the loop ends.
        int idx = 0;
        while (true) {
            idx = str.indexOf(token, idx);
            if (idx == -1) break;
            str = str.substring(0, idx) + "\\" + token + str.substring(idx + 1);
            idx += 2; // skip the inserted backslash and the token
        }

        return str;
    }

    public static String toArabicDigits(char[] value) {
        String arabicValue = "";
        for (int i = 0; i < value.length; i++) {
            if (value[i] == '0') {
                arabicValue = arabicValue + "\u0660";
            } else if (value[i] == '1') {
                arabicValue = arabicValue + "\u0661";
            } else if (value[i] == '2') {
                arabicValue = arabicValue + "\u0662";
            } else if (value[i] == '3') {
                arabicValue = arabicValue + "\u0663";
            } else if (value[i] == '4') {
                arabicValue = arabicValue + "\u0664";
            } else if (value[i] == '5') {
                arabicValue = arabicValue + "\u0665";
            } else if (value[i] == '6') {
                arabicValue = arabicValue + "\u0666";
            } else if (value[i] == '7') {
                arabicValue = arabicValue + "\u0667";
            } else if (value[i] == '8') {
                arabicValue = arabicValue + "\u0668";
            } else if (value[i] == '9') {
                arabicValue = arabicValue + "\u0669";
            } else {
                arabicValue = arabicValue + value[i];
            }
        }

        return arabicValue;
    }

    // this function returns true if fmlanFormatCode is a date format
    public static boolean isDateFormatCode(int fmlanFormatCode) {
        switch (fmlanFormatCode) {
            case 17:
            case 25:
            case 33:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns false for a null or empty search. Growth under escapeDot shows whether search holds
     * '*' or '?'; if it holds neither, it is compared literally and case-sensitively, by equals or
     * by startsWith depending on isFullMatch.
     */
    public static boolean wildcardMatch(String value, String search, boolean isFullMatch) {
        boolean result = false;
        if (search == null || search.length() == 0) {
            // nothing to match
        } else {
            String str = escapeDot(search, "*");

            boolean tempResult;
            if (str.length() > search.length()) {
                tempResult = true;
            } else {
                tempResult = false;
            }

            str = escapeDot(str, "?");

            if (str.length() > search.length()) {
                tempResult = true;
            }

            if (tempResult) {
                // Regex metacharacters of the search are escaped so they match themselves in
                // the regex; only the wildcards stay special.
                str = escapeToken(search, "\\");
                str = escapeToken(str, ".");
                str = escapeDot(str, "*");
                str = escapeDot(str, "?");
                str = escapeToken(str, "(");
                str = escapeToken(str, ")");
                str = escapeToken(str, "[");
                str = escapeToken(str, "]");
                str = escapeToken(str, "{");
                str = escapeToken(str, "}");
                str = escapeToken(str, "|");
                str = escapeToken(str, "+");
                str = escapeToken(str, "$");
                str = escapeToken(str, "^");
                result = value.matches(str);
            } else {
                if (isFullMatch) {
                    result = value.equals(str);
                } else {
                    result = value.startsWith(str);
                }
            }
        }

        return result;
    }
    
    public static double roundToPrecision(double value) {
        NumberDigits digits = new NumberDigits(value, 16);
        return digits.doubleValue();
    }

    /**
     * Extract the base name of a file name.
     */
    public static String baseName(String s) {
        // The directory part is dropped only when the path contains a dot anywhere:
        // "C:\dir\book.xls" gives "book.xls", while "dir/readme" comes back as given, and null
        // comes back as null.
        if (s != null && s.lastIndexOf('.') != -1) {
            s = s.replace('\\', '/');
            s = s.substring(s.lastIndexOf('/') + 1); /* + 1; cut nothing when not found. */
        }
        return s;
    }

    /**
     * Puts a dot before each one-character token, turning * into .* and ? into .?, so the string
     * grows by one character per occurrence.
     */
    private static String escapeDot(String str, String token) {
        int idx = 0;
        while (true) {
            idx = str.indexOf(token, idx);
            if (idx == -1) break;
            str = str.substring(0, idx) + "." + token + str.substring(idx + 1);
            idx += 2; // 2 = 1 + token length
        }

        return str;
    }

    /**
     * trimming space & nbsp
     *
     */
    public static final String trimNbsp(String str) {
        String result;
        int start = 0;
        int end = str.length();

        // Non-breaking spaces are stripped from both ends first and String.trim runs last. In a
        // string that is a plain space, then U+00A0, then x, the leading space stops the first
        // loop, so trim removes the space and the U+00A0 stays.
        while (start < end) {
            if (str.charAt(start) == '\u00a0') {
                start++;
            } else {
                break;
            }
        }

        // trimming nbsp from the end
        while (start < end) {
            if (str.charAt(end - 1) == '\u00a0') {
                end--;
            } else {
                break;
            }
        }

        if (start > 0 || end < str.length()) {
            result = str.substring(start, end);
        } else {
            result = str;
        }
        result = result.trim();
        return result;
    }

    /**
     * Returns true if the string starts with a digit or contains a symbol character.
     */
    public static boolean isDigitOrSymbol(String str) {
        boolean result = false;

        // str must be non-empty, since its first character is read unconditionally. A leading
        // digit counts according to Character.isDigit; otherwise the ASCII ranges space to '/',
        // ':' to '@', backslash to '^' and '{' to '~' count, while letters, '[', '_' and '`' do
        // not.
        if (Character.isDigit(str.charAt(0))) {
            result = true;
        } else {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (c >= ' ' && c <= '/' || c >= ':' && c <= '@' || c >= '\\' && c <= '^' || c >= '{' && c <= '~') {
                    result = true; // 심볼인 경우를 의미한다.
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Removes a trailing slash or a trailing file name from a path.
     */
    public static String parentDirectory(String s) {
        if (s != null) {
            s = s.replace('\\', '/');
            int beginPoint = s.lastIndexOf('/');
            if (beginPoint >= 0) {
                // The last segment is removed only when the path ends with a slash or that segment
                // contains a dot: "a/b/c.txt" and "a/b/" both give "a/b", while "a\b\c" comes back
                // as "a/b/c".
                if (beginPoint == s.length() - 1 || s.lastIndexOf('.') > beginPoint) {
                    s = s.substring(0, beginPoint);
                }
            }
        }
        return s;
    }
    
    /**
     * This method returns the drive prefix of a path, or null if there is none.
     */
    public static final String drivePrefix(String path) {
        String dp;
        String pathSeparator = System.getProperty("file.separator", "\\");
        
        String pathStart = ":" + (path != null && path.toLowerCase(Locale.US).startsWith("http://") ? "/" : pathSeparator);
        int driveColonIndex = path.indexOf(pathStart);

        if (driveColonIndex == -1) {
            // fall back to a plain 'X:' prefix
            if (path.indexOf(":") == 1) {
                dp = path.substring(0, 2); // cut 2 char.
            } else {
                dp = null;
            }

        } else {
            dp = path.substring(0, driveColonIndex + 1); // to colon
        }

        return dp;
    }
    
    /**
     * Extract the file name part from a file name.
     */
    public static final String fileName(String s) {
        // Everything after the last slash or backslash is returned: a name without separators
        // comes back whole, and one ending in a separator gives an empty string.
        s = s.replace('\\', '/');
        return s.substring(s.lastIndexOf('/') + 1);
    }
}
