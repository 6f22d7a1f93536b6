package com.tf.spreadsheet.doc.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The digit rounding that number formats rest on: decimals round half up on the value as shown
 * (15 significant digits), and General switches to scientific notation for long numbers.
 */
public class NumberDigitsTest {

    @Test
    public void fixedDecimalsRoundHalfUpOnTheShownValue() {
        // 2.675 is stored as 2.67499999...; a spreadsheet still shows 2.68
        NumberDigits nd = new NumberDigits(2.675, false, 0, 2);
        assertEquals("268", new String(nd.digits));
        assertEquals(1, nd.integerDigits);
        // no decimals: 1234567.891 keeps seven integer digits; a percent shows it times 100
        NumberDigits big = new NumberDigits(1234567.891, false, 0, 0);
        assertEquals("1234568", new String(big.digits));
        assertEquals(7, big.integerDigits);
        assertEquals("2568", new String(new NumberDigits(0.25678, true, 0, 2).digits));
        // one scaling comma ("0.0,") divides by 1000
        assertEquals("123457", new String(new NumberDigits(12345678, false, 1, 1).digits));
    }

    @Test
    public void smallFractionsCountLeadingZeros() {
        NumberDigits nd = new NumberDigits(0.05, false, 0, 2);
        assertEquals("5", new String(nd.digits));
        assertEquals(-1, nd.integerDigits);
    }

    @Test
    public void generalTextDropsBinaryNoiseAndGoesScientificWhenLong() {
        assertEquals("0.3", new NumberDigits(0.1 + 0.2, false).getText());
        assertEquals("-12.5", new NumberDigits(-12.5, false).getText());
        assertEquals("1E+12", new NumberDigits(1e12, false).getText());
        assertEquals("1.23457E+11", new NumberDigits(123456789012.0, false).getText());
    }

    @Test
    public void scientificKeepsTheRequestedSignificantDigits() {
        NumberDigits nd = new NumberDigits(12345.0, 1, 2);
        assertEquals("123", new String(nd.digits));
        assertEquals(5, nd.integerDigits);
    }
}
