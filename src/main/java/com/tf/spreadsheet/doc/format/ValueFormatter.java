package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.ArrayItem;

/**
 * A differential format of a conditional formatting rule: only the parts it sets (non-null, or
 * not -1) are laid over a cell's style and font when the rule applies.
 */
public class ValueFormatter extends ArrayItem {
    public Byte fontColor;
    public Boolean bold;
    public Boolean italic;
    public Boolean strikeout;
    public Byte underline;
    public int patternIndex = -1;
    public int formatIndex = -1;

    public void apply(CellFormat style, FontFormat font, ByteReader out) {
        if (fontColor != null) {
            font.color = fontColor.byteValue();
        }
        if (bold != null) {
            font.setBold(bold.booleanValue());
        }
        if (italic != null) {
            font.setItalic(italic.booleanValue());
        }
        if (strikeout != null) {
            font.setStrikeout(strikeout.booleanValue());
        }
        if (underline != null) {
            font.setUnderline(underline.byteValue());
        }
        if (patternIndex >= 0) {
            style.setPatternIndex(patternIndex);
        }
        if (formatIndex >= 0) {
            style.setFormatIndex(formatIndex);
        }
    }
}
