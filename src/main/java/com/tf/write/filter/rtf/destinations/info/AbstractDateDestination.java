/*
 * Collects numeric date and time parts from control values and turns them into a Date. Any part
 * that was never set is filled in from the current time.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class AbstractDateDestination extends AbstractDestination{
    /**
     * year is stored minus 1900, and month is zero based. year and day use 0 to mean unset, while
     * the other fields use -1.
     */
    private int year = 0;
    private int month = -1;
    private int day = 0;
    private int hour = -1;
    private int minute = -1;
    private int second = -1;

    public AbstractDateDestination(RTFReader reader){
        super(reader);
    }

    /**
     *
     * this method returns the time ( based on gmt )
     *
     */
    public final Date getDate(){
        Date now = new Date();
        Calendar cal = new GregorianCalendar();
        //init the calendar
        cal.setTime(now);
        //fill unset fields from the current time
        if(year <= 0)
            year = cal.get(Calendar.YEAR) - 1900;
        if(month < 0)
            month = cal.get(Calendar.MONTH);
        if(day <= 0)
            day = cal.get(Calendar.DAY_OF_MONTH);
        if(hour < 0)
            hour = cal.get(Calendar.HOUR_OF_DAY);
        if(minute < 0)
            minute = cal.get(Calendar.MINUTE);
        if(second < 0)
            second = cal.get(Calendar.SECOND);
        // This deprecated constructor expects exactly the year-1900 and zero-based month values
        // the fields hold, and it reads them in local time.
        Date time = new Date(year, month, day, hour, minute, second);
        //set the time
        cal = new GregorianCalendar();
        cal.setTime(time);
        //shift by the time zone offset
        cal.add(Calendar.MINUTE, time.getTimezoneOffset());
        time = cal.getTime();
        return time;
    }

    @Override
    public final boolean handleControlValue(ControlToken token, int value){
        boolean handled = true;
        switch (token.getId()) {
        // A value of 2004 gives year 104, while a value of 1900 or less gives year 0 or below,
        // which getDate treats as unset.
        case 1384:
            year = value - 1900;
            break;
        // A value of 3 gives month 2. A value of 0 gives -1, which getDate treats as unset.
        case 686:
            month = value - 1;
            break;
        case 406:
            day = value;
            break;
        case 562:
            hour = value;
            break;
        case 685:
            minute = value;
            break;
        case 1049:
            second = value;
            break;
        default:
            handled = false;
        }
        return handled;
    }
}
