/*
 * Wraps a GregorianCalendar set from separate date and time fields, and formats it on demand with
 * a SimpleDateFormat pattern.
 */
package com.tf.write.model.struct;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public final class DateValue {

    private GregorianCalendar calendar = new GregorianCalendar();

    public DateValue(int year, int month, int date, int hour, int minute,
            int second) {
        // Calendar.set takes a zero-based month, so January is 0 and December is 11.
        calendar.set(year, month, date, hour, minute, second);
    }

    public final String formatDate(String formatString) {
        // A new formatter is built on every call; an invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(formatString);

        return formatter.format(calendar.getTime());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (getClass() != obj.getClass())
            return false;
        DateValue other = (DateValue) obj;
        return calendar.equals(other.calendar);
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((calendar == null) ? 0 : calendar.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // The quoted T and Z are literal characters copied into the output.
        return this.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

}
