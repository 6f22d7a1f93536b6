package com.tf.write.filter.xmlmodel.wordml;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 날짜.
 */
public final class DateValue {
	public GregorianCalendar calendar = new GregorianCalendar();
	
	/**
	 * 생성자.
	 * @param date 날짜 
	 */
	public DateValue(Date date) {
		// setTime copies the instant into the calendar, so later changes to the Date don't affect
		// this value.
		calendar.setTime(date);
	}

	/**
	 * 주어진 SimpleDateFormat pattern으로 날짜를 문자열로 만든다.
	 * @param format pattern
	 * @return 서식이 적용된 문자열
	 */
	public final String format2(String format) {
		// A new SimpleDateFormat is made on each call, so no formatter instance is shared between
		// calls.
		return new SimpleDateFormat(format).format(calendar.getTime());
	}

	@Override
	public final String toString() {
		return format2("yyyy-MM-dd'T'HH:mm:ss'Z'"); // $NON-NLS-1$
        
	}
}
