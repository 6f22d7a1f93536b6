/*
 * Checks conversion between calendar dates and serial day numbers in both date bases, including
 * the 1900 leap day, and reading the time of day from the fraction.
 */
package com.tf.spreadsheet.doc.format;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The serial date rules that date number formats rest on: the 1900 base with its phantom
 * 29 February 1900, and the 1904 base.
 */
public class SerialDateConverterTest {

    @Test
    public void dateAndSerialRoundTripInThe1900Base() {
        assertEquals(45000.0, SerialDateConverter.dateToSerial(false, 2023, 3, 15), 0.0);
        // Index 0 of the fields is not checked; indexes 1 to 3 hold year, month and day.
        int[] fields = SerialDateConverter.serialToFields(false, 45000.0);
        assertEquals(2023, fields[1]);
        assertEquals(3, fields[2]);
        assertEquals(15, fields[3]);
    }

    @Test
    public void the1900BaseKeepsTheLeapDayOf1900() {
        // serial 60 is 29 February 1900 and 61 is 1 March 1900
        int[] leap = SerialDateConverter.serialToFields(false, 60.0);
        assertArrayEquals(new int[] {1900, 2, 29}, new int[] {leap[1], leap[2], leap[3]});
        // Because serial 60 is taken by 29 February, 1 March 1900 lands on 61.
        assertEquals(61.0, SerialDateConverter.dateToSerial(false, 1900, 3, 1), 0.0);
    }

    @Test
    public void the1904BaseStartsAtZero() {
        assertEquals(0.0, SerialDateConverter.dateToSerial(true, 1904, 1, 1), 0.0);
        // The bases are 1462 days apart, so 1 January 1904 is serial 0 in one and 1462 in the
        // other.
        assertEquals(1462.0, SerialDateConverter.dateToSerial(false, 1904, 1, 1) - SerialDateConverter.dateToSerial(true, 1904, 1, 1), 0.0);
    }

    @Test
    public void timeOfDayComesFromTheFraction() {
        double serial = 45000.75; // 18:00
        assertEquals(18, SerialDateConverter.hoursOfSerial(0, serial));
        assertEquals(0, SerialDateConverter.minutesOfSerial(0, serial));
    }
}
