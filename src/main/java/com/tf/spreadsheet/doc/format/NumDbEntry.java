package com.tf.spreadsheet.doc.format;

/**
 * One row of the NumDB resource, built in NumberFormatter.setLocale.
 */
final class NumDbEntry {
	/** The array of character to prints the number&#46; */
	public char[] digits;
	  
	/** The array of number place separator&#46; */
	public char[] separators;
	  
	/** The flag whether zero digits are omitted&#46; */
	public boolean omitLeadingZero;

	/** The flag whether a zero in the last place is omitted&#46; */
	public boolean omitZero;
}
