package com.tf.spreadsheet.doc.format;

import java.util.Locale;

/**
 * Base of the interpreters of compiled format code: the owner formatter, the code reader, the
 * output and the locale state shared by the value and text interpreters.
 */
abstract class BaseFormat {
    protected final LocaleFormatter formatter;
    protected final ByteReader reader = new ByteReader();
    protected final ByteReader byteReader = reader;
    protected StringBuffer output = new StringBuffer();
    protected boolean evaluating;
    protected String localeTag = "";
    protected Locale locale = LocaleFormatter.defaultLocale;
    protected String pattern = "";
    protected DateFormatSymbols dateSymbols;
    protected DateFormatSymbols usDateSymbols;
    protected DateFormatSymbols localeDateSymbols;
    /** 1 formats the magnitude only (no sign), 2 also prints zero values. */
    protected int formatMode;
    /** Offset where the code of the current section ends. */
    protected int end;
    /** Length of the code being decoded. */
    protected int length;
    protected boolean conditionMet;

    protected BaseFormat(LocaleFormatter formatter) {
        this.formatter = formatter;
    }

    /** Back to the default locale and an empty output. */
    protected void reset() {
        localeTag = "";
        locale = LocaleFormatter.defaultLocale;
        output = new StringBuffer();
        conditionMet = false;
    }

    /** Reads the alignment the code asks for; the text interpreter has none. */
    protected void setAlignment() {
    }

    /**
     * Writes a literal code and its payload as the parser wrote it: 39 a char, 40 a color, 41 the
     * width of a char, 42 a fill char, 43 text, 44 an ignored bracket, 45 a currency and/or locale
     * tag, 47 a digit script. Colors, widths and fills are '\uffff' marks that the views read.
     */
    protected void writeLiteral(byte code) {
        switch (code) {
        case 39:
            output.append(reader.readChar());
            break;
        case 40:
            int rgb = reader.readInt();
            output.append('\uffff').append('c').append((char) (rgb >>> 16)).append((char) (rgb & 0xffff));
            break;
        case 41:
            output.append('\uffff').append('_').append(reader.readChar());
            break;
        case 42:
            output.append('\uffff').append('*').append(reader.readChar());
            break;
        case 43:
            output.append(reader.readString());
            break;
        case 44:
            reader.readString();
            break;
        case 45:
            int count = reader.readByte();
            for (int i = 0; i < count; i++) {
                output.append(reader.readChar());
            }
            String tag = reader.readString();
            if (count == 0 && !tag.matches("[0-9A-Fa-f]+")) {
                output.append(tag);
            } else if (tag.length() > 0) {
                localeTag = "$-" + tag;
                locale = LocaleFormats.localeFor(localeTag);
                dateSymbols = LocaleFormats.getDateSymbols(locale);
            }
            break;
        case 47:
            setAlignment();
            break;
        default:
            throw new FormatException("bad format code " + code);
        }
    }

    /** Handles the codes the subclass does not decode itself: they are written literally. */
    protected void decodeSpecial(byte code) {
        writeLiteral(code);
    }

    protected void decodeOp(byte code) {
        decodeSpecial(code);
    }

    /**
     * Reads the count section offsets that follow the count byte and moves to section level; end
     * and length become the end of that section. formatMode is the level.
     */
    protected void emit(byte count, int level) {
        int[] offsets = new int[count];
        for (int i = 0; i < count; i++) {
            offsets[i] = reader.readIndex();
        }
        int k = Math.min(level, count - 1);
        reader.position = offsets[k];
        end = k + 1 < count ? offsets[k + 1] : reader.size();
        length = end;
        formatMode = level;
    }

    /** Decodes a nested block: its length, then its codes. */
    protected void decodeBlock() {
        int blockEnd = reader.readIndex() + reader.position;
        while (reader.position < blockEnd) {
            decodeOp(reader.readByte());
        }
    }
}
