package com.tf.spreadsheet.doc.format;

/**
 * Splits a value into the digits a fraction format ("# ?/?", "?/8") shows: dayDigits the whole
 * part, fractionDigits the numerator and hourDigits the denominator. An empty numerator means
 * the value shows no fraction.
 */
public class ElapsedTimeCalc {
    public char[] dayDigits;
    public char[] fractionDigits;
    public char[] hourDigits;
    private final double shown;

    /**
     * @param value the value; its sign is written by the caller
     * @param hasWhole whether the format has a whole-number part before the fraction
     * @param digitDenominator whether the denominator is given by placeholders, not a number
     * @param denominatorDigits the count of denominator placeholders
     * @param fixedDenominator the denominator written in the format
     */
    public ElapsedTimeCalc(double value, boolean hasWhole, boolean digitDenominator, int denominatorDigits, int fixedDenominator) {
        double v = Math.abs(value);
        long whole = hasWhole ? (long) Math.floor(v) : 0;
        double rest = v - whole;
        long num;
        long den;
        if (digitDenominator || fixedDenominator <= 0) {
            long maxDen = (long) Math.pow(10, Math.max(1, Math.min(denominatorDigits, 4))) - 1;
            num = Math.round(rest);
            den = 1;
            double best = Math.abs(rest - num);
            for (long d = 2; d <= maxDen && best > 0; d++) {
                long n = Math.round(rest * d);
                double err = Math.abs(rest - (double) n / d);
                if (err < best) {
                    best = err;
                    num = n;
                    den = d;
                }
            }
        } else {
            den = fixedDenominator;
            num = Math.round(rest * den);
        }
        if (hasWhole && num == den) {
            whole++;
            num = 0;
        }
        shown = whole + (double) num / den;
        boolean noFraction = hasWhole && num == 0;
        dayDigits = whole == 0 && !noFraction ? new char[0] : Long.toString(whole).toCharArray();
        fractionDigits = noFraction ? new char[0] : Long.toString(num).toCharArray();
        hourDigits = noFraction ? new char[0] : Long.toString(den).toCharArray();
    }

    /** The magnitude of the value as the fraction shows it. */
    public double compute() {
        return shown;
    }
}
