/*
 * Compiles format codes with one LocaleFormatter and checks the text it makes for numbers, dates,
 * times, sections, colors, conditions and text values. show compiles a code, formats a value and
 * passes the marked characters through text, which keeps only what would be visible; the last test
 * asks compiled formats what kind they are.
 */
package com.tf.spreadsheet.doc.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Formats values as the workbook does (SpreadsheetDocument.defaultFormat: compile the format code,
 * then formatValue / formatText) and reads the text the way Sheet.getCellText does.
 */
public class NumberFormatEngineTest {
    /**
     * One formatter serves every test; each call to show compiles its code anew.
     */
    private final LocaleFormatter formatter = new LocaleFormatter();

    private String show(String code, double value) {
        return text(formatter.formatValue(formatter.compile(code), value, false));
    }

    /** Drops the '\uffff' marks (colors, widths, fills) as Sheet.getCellText does; a width mark shows a space. */
    private static String text(char[] chars) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\uffff') {
                char mark = chars[++i];
                if (mark == '_') {
                    i++;
                    b.append(' ');
                } else if (mark == 'c') {
                    i += 2;
                } else if (mark == '*') {
                    i++;
                }
            } else {
                b.append(chars[i]);
            }
        }
        return b.toString();
    }

    @Test
    public void numbersPercentScientificFractions() {
        assertEquals("1,234.50", show("#,##0.00", 1234.5));
        assertEquals("-1,234.57", show("#,##0.00", -1234.567));
        assertEquals("-0.05", show("0.0#", -0.05));
        assertEquals("26%", show("0%", 0.256));
        assertEquals("1.23E+04", show("0.00E+00", 12345));
        assertEquals("1.23E-04", show("0.00E+00", 0.00012345));
        assertEquals("1 1/2", show("# ?/?", 1.5));
        assertEquals("5/8", show("?/8", 0.625));
        // One scaling comma divides by 1000: 1234567 becomes 1234.567, shown as 1234.6.
        assertEquals("1234.6", show("0.0,", 1234567));
        assertEquals("0012", show("0000", 12));
        // '#' shows no insignificant zeros, so zero comes out empty.
        assertEquals("", show("#", 0));
        assertEquals("1,500 kg", show("#,##0 \"kg\"", 1500));
    }

    @Test
    public void datesAndElapsedTime() {
        assertEquals("2024-03-01", show("yyyy-mm-dd", 45352));
        assertEquals("3/1/2024 12:00", show("m/d/yyyy h:mm", 45352.5));
        assertEquals("Friday, March 1, 2024", show("dddd, mmmm d, yyyy", 45352));
        // 0.75 of a day is 18:00, shown as 6:00 PM.
        assertEquals("6:00 PM", show("h:mm AM/PM", 0.75));
        // [h] keeps counting hours past 24: 1.5 days is 36 hours.
        assertEquals("36:00", show("[h]:mm", 1.5));
        // 0.00123 of a day is 106.272 seconds, so 1 minute and 46.27 seconds.
        assertEquals("01:46.27", show("mm:ss.00", 0.00123));
    }

    @Test
    public void sectionsColorsConditionsAndText() {
        String code = "0;[Red]-0;\"zero\"";
        assertEquals("5", show(code, 5));
        assertEquals("-5", show(code, -5));
        assertEquals("zero", show(code, 0));
        char[] red = formatter.formatValue(formatter.compile(code), -5, false);
        assertEquals('\uffff', red[0]);
        assertEquals(0xFF0000, ((red[2] << 16) | red[3]) & 0xFFFFFF);
        assertEquals("(3.00)", show("0.00;(0.00)", -3));
        // The leading _( shows as a space and the * fill is dropped, leaving " (1,234.50)".
        assertEquals(" (1,234.50)", show("_(* #,##0.00_);_(* (#,##0.00);_(* \"-\"??_);_(@_)", -1234.5));
        assertEquals("big", show("[>100]\"big\";\"small\"", 500));
        assertEquals("small", show("[>100]\"big\";\"small\"", 5));
        assertEquals("ten units", text(formatter.formatText(formatter.compile("@\" units\""), "ten")));
        assertEquals("abc", text(formatter.formatText(formatter.compile("0.00"), "abc")));
    }

    @Test
    public void formatKinds() {
        assertEquals(2, formatter.evaluateInt(formatter.compile("#,##0.00")));
        // applyFormat gives the value as the format shows it: the closest one-digit fraction to
        // 0.49 is 1/2, so 1.49 becomes 1.5.
        assertEquals(1.5, formatter.applyFormat(formatter.compile("# ?/?"), 1.49), 1e-9);
        int date = formatter.resolveSection(formatter.compile("m/d/yyyy"));
        assertEquals(true, LocaleFormatter.isConditionSection(date) && LocaleFormatter.isNumberType(date));
        int time = formatter.resolveSection(formatter.compile("h:mm:ss"));
        assertEquals(true, LocaleFormatter.isDateType(time));
        assertEquals(true, LocaleFormatter.isTextType(formatter.resolveSection(formatter.compile("@"))));
    }
}
