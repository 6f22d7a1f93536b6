package com.tf.common.util.format;

import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;

/**
 * A java.text.DecimalFormat whose currency symbol can be read and set directly; parse gives
 * null for text that is no number instead of throwing.
 */
public class DecimalFormat extends java.text.DecimalFormat {
    private static final long serialVersionUID = 1L;

    public DecimalFormat() {
        super();
    }

    public DecimalFormat(String pattern) {
        super(pattern);
    }

    public String getCurrencySymbol() {
        return getDecimalFormatSymbols().getCurrencySymbol();
    }

    public void setCurrencySymbol(String symbol) {
        DecimalFormatSymbols symbols = getDecimalFormatSymbols();
        symbols.setCurrencySymbol(symbol);
        setDecimalFormatSymbols(symbols);
    }

    @Override
    public Number parse(String text) {
        return parse(text, new ParsePosition(0));
    }
}
