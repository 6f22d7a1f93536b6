package com.tf.spreadsheet.doc.format;

import java.util.Locale;

public class BaseFormat {
    public BaseFormat(LocaleFormatter arg0) { }
    public void setAlignment() { }
    public void reset() { }
    public void decodeSpecial(byte arg0) { }
    public void decodeOp(byte arg0) { }
    public void writeLiteral(byte arg0) { }
    public StringBuffer output;
    public boolean evaluating;
    public String localeTag;
    public Locale locale;
    public DateFormatSymbols dateSymbols;
    public DateFormatSymbols usDateSymbols;
    public ByteReader reader;
    public int formatMode;
    public int end;
    public boolean conditionMet;
    public ByteReader byteReader;
    public String pattern;
    public DateFormatSymbols localeDateSymbols;
    public void emit(byte arg0, int arg1) { }
    public void decodeBlock() { }
}
