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

    /** Writes a literal code byte as its character. */
    protected void writeLiteral(byte code) {
        output.append((char) (code & 0xFF));
    }

    /** Handles the codes the subclass does not decode itself: they are written literally. */
    protected void decodeSpecial(byte code) {
        writeLiteral(code);
    }

    protected void decodeOp(byte code) {
        decodeSpecial(code);
    }

    /** Starts a section of kind id at the given level; the level becomes the alignment. */
    protected void emit(byte id, int level) {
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
