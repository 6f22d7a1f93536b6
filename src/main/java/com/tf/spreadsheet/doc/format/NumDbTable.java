package com.tf.spreadsheet.doc.format;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * This class is NumDbData Table.
 */
public final class NumDbTable {

	long[] keys = null;
	long[] values = null;
	String[] names = null;
	String[] shortNames = null;
	String[] altNames = null;
	
	/**
	 * @param isStart	true for the values, false for the keys
	 * @return the selected table
	 */
	@SuppressFBWarnings(value="EI_EXPOSE_REP")
	public final long[] getValues(boolean isStart) {
		// Returns the cached arrays themselves, so changes made by a caller affect every later
		// user of this locale's table.
		return isStart? values: keys;
	}
	
	/**
	 * @param format	numDB's format
	 * @return numberDB's table
	 */
	public final String[] getNames(int format) {
		// Any format other than 1, 2 or 3 falls back to the full names.
		switch (format) {
		case 1:
			return names;
			
		case 2: 
			return shortNames;
			
		case 3:
			return altNames;
		}
		return names;
	}
}
