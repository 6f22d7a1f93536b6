/*
 * Unpacks a date and time stored in two 16-bit words and turns them into a java.util.Date or an
 * XML date value; readFrom must fill the fields first.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.xmlmodel.wordml.DateValue;
import com.tf.write.model.struct.StructReader;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class DateTime {
    public int minute;
    public int hour;
    public int day;
    public int month;
    public int year;

    public DateTime() {

    }

    public static Date adjustForTimezone(Date date)
    {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, date.getTimezoneOffset());
        return calendar.getTime();
    }

    public final Date toDate() {
        // The deprecated Date constructor takes years since 1900 and a 0-based month, hence month
        // - 1; field 12 is Calendar.MINUTE, so the zone offset is added in minutes, as
        // adjustForTimezone does.
        Date date = new Date(year, month - 1, day, hour, minute);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(12, date.getTimezoneOffset());
        return calendar.getTime();
    }

    public final void readFrom(StructReader reader, int offset) {
        int i = reader.readShort(offset);

        // First word: minute in bits 0-5, hour in bits 6-10 and day in bits 11-15, so 0x1A4B gives
        // day 3, hour 9, minute 11; the second word holds month in bits 0-3 and year in bits 4-12.
        minute = (i & 0x3F);
        hour = ((i & 0x7C0) >> 6);
        day = ((i & 0xF800) >> 11);
        i = reader.readShort(2 + offset);
        month = (i & 0xF);
        year = ((i & 0x1FF0) >> 4);
    }

    public final DateValue toXmlDate() {
        return new DateValue(new Date(year, month - 1, day, hour, minute));
    }
}
