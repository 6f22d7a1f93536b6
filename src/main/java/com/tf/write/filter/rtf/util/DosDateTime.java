/*
 * Unpacks a bit-packed date-time int into a java.util.Date in the default time zone, with seconds
 * left at zero.
 */
package com.tf.write.filter.rtf.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DosDateTime {
	private static DateFormat dateFormat;

	// packed fields: year since 1900 (bits 20-28), month (16-19), day (11-15), hour (6-10), minute (0-5)
	public static Date fromDosDateTime(int dateTime) {
		// Date's month is zero-based, so the packed month loses one.
		Date date = new Date(dateTime >>> 20 & 0x1ff, (dateTime >>> 16 & 0xf) - 1, dateTime >>> 11 & 0x1f, dateTime >>> 6 & 0x1f, dateTime & 0x3f);
		return date;
	}

	static  {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH':'mm':'ss'Z'");
	}
}
