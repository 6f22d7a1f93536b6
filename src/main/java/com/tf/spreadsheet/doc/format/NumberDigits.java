package com.tf.spreadsheet.doc.format;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * The decimal digits of a number, rounded the way a number format needs them. digits holds the
 * significant digits without sign or point, integerDigits how many of them stand before the
 * decimal point (zero or less means leading zeros after the point) and fractionDigits how many
 * digits there are in all. Values first keep at most 15 significant digits, as a spreadsheet
 * does.
 */
public class NumberDigits {
    public char[] digits;
    public int integerDigits;
    public int fractionDigits;
    private final boolean negative;
    private final BigDecimal rounded;
    private final boolean general;

    /** The digits of a General-format value: up to ten significant digits. */
    public NumberDigits(double value, boolean dateSyntax) {
        this(value, generalContext(value), true);
    }

    /** Fixed point: times 100 for a percent, divided by 1000 per scaling comma, rounded to maxFraction decimals. */
    public NumberDigits(double value, boolean percent, int thousands, int maxFraction) {
        negative = value < 0;
        general = false;
        BigDecimal scaled = significant(Math.abs(value)).movePointRight(percent ? 2 : 0).movePointLeft(3 * Math.max(0, thousands));
        rounded = scaled.setScale(Math.max(0, maxFraction), RoundingMode.HALF_UP);
        split(rounded);
        if (rounded.signum() == 0) {
            // no significant digit: "#" shows nothing, "0" and "?" pad
            digits = new char[0];
            integerDigits = 0;
            fractionDigits = 0;
        }
    }

    /** Scientific: rounded to integrant + fraction significant digits. */
    public NumberDigits(double value, int integrant, int fraction) {
        this(value, new MathContext(Math.max(1, integrant + fraction), RoundingMode.HALF_UP), false);
    }

    /** Rounded to the given number of significant digits. */
    public NumberDigits(double value, int precision) {
        this(value, new MathContext(Math.max(1, precision), RoundingMode.HALF_UP), false);
    }

    private NumberDigits(double value, MathContext context, boolean general) {
        negative = value < 0;
        this.general = general;
        rounded = significant(Math.abs(value)).round(context);
        split(rounded);
    }

    private static BigDecimal significant(double magnitude) {
        if (Double.isNaN(magnitude) || Double.isInfinite(magnitude)) return BigDecimal.ZERO;
        return new BigDecimal(Double.toString(magnitude)).round(new MathContext(15, RoundingMode.HALF_UP));
    }

    private static MathContext generalContext(double value) {
        return new MathContext(10, RoundingMode.HALF_UP);
    }

    private void split(BigDecimal value) {
        if (value.signum() == 0) {
            digits = new char[] {'0'};
            integerDigits = 1;
            fractionDigits = 1;
            return;
        }
        String unscaled = value.unscaledValue().toString();
        digits = unscaled.toCharArray();
        integerDigits = unscaled.length() - value.scale();
        fractionDigits = digits.length;
    }

    public double doubleValue() {
        return negative ? -rounded.doubleValue() : rounded.doubleValue();
    }

    /**
     * The value as General shows it: plain digits with trailing zeros removed, or scientific
     * notation ("1.23457E+11") when the plain form would need more than eleven characters.
     */
    public String getText() {
        BigDecimal value = rounded.stripTrailingZeros();
        String text;
        if (value.signum() == 0) {
            text = "0";
        } else {
            String plain = value.toPlainString();
            int exponent = value.precision() - value.scale() - 1;
            if (general && (plain.length() > 11 || exponent < -9)) {
                BigDecimal mantissa = value.movePointLeft(exponent).round(new MathContext(6, RoundingMode.HALF_UP)).stripTrailingZeros();
                if (mantissa.compareTo(BigDecimal.TEN) >= 0) {
                    mantissa = mantissa.movePointLeft(1);
                    exponent++;
                }
                String sign = exponent < 0 ? "-" : "+";
                int e = Math.abs(exponent);
                text = mantissa.toPlainString() + "E" + sign + (e < 10 ? "0" : "") + e;
            } else {
                text = plain;
            }
        }
        return negative && value.signum() != 0 ? "-" + text : text;
    }

    /** Same as getText. */
    public String toText() {
        return getText();
    }

    /** Appends the General text of the magnitude to the writer; the caller writes the sign. */
    public NumberFormatter write(NumberFormatter writer) {
        String text = getText();
        if (negative && text.startsWith("-")) {
            text = text.substring(1);
        }
        for (int i = 0; i < text.length(); i++) {
            writer.appendRaw(text.charAt(i));
        }
        return writer;
    }
}
