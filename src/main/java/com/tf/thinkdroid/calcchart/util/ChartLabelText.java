package com.tf.thinkdroid.calcchart.util;

import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.FormatEntry;

/**
 * Chart label text that is formatted lazily, either from a cell given to setup or from chars given
 * to setChars. Text and code are computed on the first getText or getCode and cached until the
 * next setup or setChars.
 */
public final class ChartLabelText {
    private String text;
    private int code;
    private boolean parsed;
    private byte rawData[];
    private short styleIndex;
    private char chars[];
    private SpreadsheetDocument workbook;
    private CellValueAccessor cell;
    private Sheet sheet;
    public boolean hidden;
    /** The formatted text repeats a character to fill the cell (a '*' in the number format); set by getText. */
    public boolean hasFormatStyle;

    /**
     * Formats the cell value into chars if needed, then strips the embedded
     * 0xffff control sequences and reads the code carried by a 'c' sequence.
     */
    private void parse() {
        if (this.chars == null) {
            // Hidden or locked cells use the sheet's formatted text. Read-only cells format the
            // double value together with the protection flag. All other cells format the cell
            // value.
            if (cell.isHidden() || cell.isLocked()) {
                this.chars = sheet.getFormattedText(cell, styleIndex);
            } else if (cell.isReadOnly()) {
                this.chars = workbook.defaultFormat.formatValueChecked(
                        rawData, cell.getDouble(), workbook.getState().getDateMode(), sheet.isProtected());
            } else {
                this.chars = workbook.defaultFormat.formatAnyValue(rawData, cell.getValue(workbook),
                        workbook.getState().getDateMode());
            }

            // When formatting yields null, text is null and code is 0.
            if (this.chars == null) {
                this.hasFormatStyle = false;
                this.text = null;
                this.code = 0;
                this.parsed = true;
                return;
            }
        }

        int errorType = 0;
        hasFormatStyle = false;
        StringBuilder cs = new StringBuilder();
        for (int i = 0, size = chars.length; i < size; i++) {
            // A 0xffff marker drops the char after it. '_' and '*' drop one more char. 'c' drops
            // two more chars that form the code, high 16 bits first: 'c', 0x0001, 0x0002 gives
            // 0x00010002.
            if (chars[i] == 0xffff) {
                i++;
                if (chars[i] == '_') {
                    i++;
                } else if (chars[i] == 'c') {
                    i++;
                    // With several 'c' sequences, only the last code is kept.
                    errorType = chars[i] << 16;
                    i++;
                    errorType = errorType | chars[i];
                } else if (chars[i] == '*') {
                    i++;
                    hasFormatStyle = true;
                }
            } else {
                cs.append(chars[i]);
            }
        }
        this.text = cs.toString();
        this.code = errorType;
        this.parsed = true;
    }

    public final String getText() {
        if (!this.parsed) {
            parse();
        }

        return this.text;
    }

    public final void setup(final SpreadsheetDocument workbook, final Sheet sheet, final CellValueAccessor cell,
                            short styleIndex) {
        this.workbook = workbook;
        this.sheet = sheet;
        this.parsed = false;
        this.chars = null;
        this.cell = cell;

        // styleIndex must select an entry in cellXfs that is a FormatEntry.
        FormatEntry format_entry = (FormatEntry) workbook.cellXfs.get(styleIndex);
        this.styleIndex = styleIndex;
        this.rawData = format_entry.bytes;

        char[] shown = workbook.defaultFormat.formatValue(this.rawData, 1.0, false);
        this.hidden = shown != null && shown.length == 0;
    }

    public final void setChars(final char chars[]) {
        this.workbook = null;
        this.cell = null;
        this.rawData = null;

        this.parsed = false;
        this.hidden = false;
        // The array is copied, so later changes by the caller do not alter the text. A null
        // argument keeps any chars already held; with none held, text is null and code is 0.
        if (chars != null) {
            this.chars = chars.clone();
        } else if (this.chars == null) {
            this.hasFormatStyle = false;
            this.text = null;
            this.code = 0;
            this.parsed = true;
        }
    }

    public final int getCode() {
        if (!this.parsed) {
            parse();
        }

        return this.code;
    }
}
