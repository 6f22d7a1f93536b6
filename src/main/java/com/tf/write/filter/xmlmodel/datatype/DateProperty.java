/*
 * A custom property holding a date, built either from a Date or from "year-month-day" text.
 * PropertyBase writes it as type "dateTime.tz", and DocumentProperties also uses its formatDate.
 */
package com.tf.write.filter.xmlmodel.datatype;

import com.tf.write.filter.xmlmodel.office.PropertyBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public final class DateProperty extends PropertyBase {

	private String name;

	private Date date;

	/*-----------------------------------------------------------------------------*/
	public DateProperty(String name, String value_str) {
		// Only the first two characters of the third token form the day, so "2004-03-15T10:00"
		// gives 15 March 2004, and the time of day is kept from the current clock. A missing token
		// or a bad number prints the exception and leaves date null.
		StringTokenizer tokens = new StringTokenizer(value_str, "-");
		Date date = new Date();
		try {
			this.name = name;
			// Setting day 1 before the year and month keeps today's day number, such as 31, from
			// rolling the date into the next month.
			date.setDate(1);
			date.setYear(Integer.parseInt(tokens.nextToken())-1900);
			date.setMonth(Integer.parseInt(tokens.nextToken())-1); //$NON-NLS-1$
			date.setDate(Integer.parseInt(tokens.nextToken().substring(0, 2))); //$NON-NLS-1$
			this.date = date;
		} catch (NoSuchElementException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/*-----------------------------------------------------------------------------*/
	public DateProperty(String name, Date date){
		this.name = name;
		this.date = date;
	}

	/*-----------------------------------------------------------------------------*/
	public static String formatDate(Date date){
		SimpleDateFormat dateFormat =
			new SimpleDateFormat("yyyy-MM-dd'T'HH':'mm':'ss'Z'");
			return dateFormat.format(date);
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final String getValue(){
		return formatDate(date);
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final String getType(){
		return "dateTime.tz";
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final String getName(){
		return name;
	}
}
