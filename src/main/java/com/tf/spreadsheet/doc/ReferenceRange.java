/*
 * Pairs a name, passed up to ExternalNameToken, with start and end indexes that toString prints,
 * and offers static checks for alignment and precision values.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.text.TextRun;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ReferenceRange extends ExternalNameToken {

	/**
	 * Both indexes default to -1, but the only constructor overwrites them with its arguments.
	 */
	public int startIndex = -1;
	public int endIndex = -1;    
	public String path;
	
    public ReferenceRange(String theName, TextRun[] chars, int startIndex, int endIndex) {
        super(theName, null);

        this.startIndex = startIndex;
        this.endIndex = endIndex;

    }

    /**
     * Valid range is 0 to 3 inclusive.
     */
    public static boolean isValidAlignment(int alignment) {
        // The checks are inclusive at both ends, so 0 and 3 pass while -1 and 4 fail.
        return (alignment < 0 || alignment > 3) ? false : true;
    }
 
    /**
     * Valid range is 0 to 9 inclusive.
     */
    public static boolean isValidPrecision(int precision) {
        return (precision < 0 || precision > 9) ? false : true;
    }
 
	@Override
	public final String toString() {
		// Example output: Total >> 2, 5.
		return name + " >> " + startIndex + ", " + endIndex;
	}
}
