package com.tf.spreadsheet.doc;

import java.util.Date;

/**
 * Holds a set of flag bits along with no-op notification hooks that
 * subclasses may override.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FlaggedObject {
    
    /* data */
    public int flags = 0x00b00641;
	private Date modified;
	protected boolean dirty = false;
	public int extra = 0;
	
	/**
	 * Sets or resets the value of a bit. Is helpful when dealing with
	 *	flag bits in method implementations.
	 *
	 * @param exp an expression that results with boolean value
	 * @param source the original integer value
	 * @param c the mask that represents the bit to set or reset
	 */
	public static int maskBits(boolean exp, int source, int c) {
		// Only the bits of c change. Example: maskBits(true, 0x5, 0x2) gives 0x7, and
		// maskBits(false, 0x7, 0x2) gives 0x5.
		return (exp ? (source | c) : (source & (~c)));
	}
	
	/** 
	 * Notify the object for a byte value given
	 * @param val the byte value
	 */
	public void onByteValue(byte val) {};
	
	/** 
	 * Notify the object for a String value given
	 * @param s the String value
	 */
	public void onStringValue(String s) {};
	
	/** 
	 * Notify the object for a short value given
	 * @param val the short value
	 */
	public void onShortValue(short val) {};
	
	/** 
	 * Notify the object for a boolean value given
	 * @param f the boolean value
	 */
	public void onBooleanValue(boolean f) {};

	/** returns true if flag A is set to true*/
	public final boolean isFlagSet() {
		// Tests the bit that setFlagA writes; 0x1000000 and 0x01000000 are the same value.
		return((flags & 0x1000000) == 0x01000000);
	}
	
	/** Modifies the modified date on the object */
	public final void touch() {
		// modified is written only here in this class.
		this.modified = new Date(System.currentTimeMillis());
	}
	
	/** 
	 * Notify the object for a short flag given
	 * @param flg the short flag
	 */
	public void onShortFlag(short flg) {};
	
	/** 
	 * Notify the object for a boolean flag given
	 * @param f the boolean flag
	 */
	public void onBooleanFlag(boolean f) {};
	
	/** 
	 * Notify the object for flag C given
	 * @param f the boolean flag
	 */
	public void onFlagC(boolean f) {};
	
	/** 
	 * Notify the object for flag D given
	 * @param f the boolean flag
	 */
	public void onFlagD(boolean f) {};
	
	/** 
	 * Notify the object for flag E given
	 * @param f the boolean flag
	 */
	public void onFlagE(boolean f) {};
	
	/** 
	 * Notify the object for flag F given
	 * @param f the boolean flag
	 */
	public void onFlagF(boolean f) {};
	
	/** sets the flag A, does not fire an event */
	public final void setFlagA(boolean f) {
		// Other bits are kept, and no on* hook fires.
		this.flags = maskBits(f, this.flags, 0x01000000);
	}
	
	/** sets the flag b, does not fire an event */
	public final void setFlagB(boolean f) {
		this.flags = maskBits(f, this.flags, 0x00400000);
	}
	
	/** Serial dates count from 1904-01-01 instead of 1900-01-00. */
	private boolean date1904;
	/** Criteria compare values of one type only (text with text, numbers with numbers). */
	private boolean strict;
	private java.util.Locale locale;

	public final boolean isDate1904() {
		return date1904;
	}

	public final void setDate1904(boolean date1904) {
		this.date1904 = date1904;
	}

	/** The date system passed to the formatters: true for 1904. */
	public final boolean getDateMode() {
		return date1904;
	}

	public final boolean getFormatSettings() {
		return date1904;
	}

	public final boolean isStrict() {
		return strict;
	}

	public final void setStrict(boolean strict) {
		this.strict = strict;
	}

	/** The locale numbers and dates typed as text are read in. */
	public final java.util.Locale getLocale() {
		return locale != null ? locale : java.util.Locale.getDefault();
	}

	public final void setLocale(java.util.Locale locale) {
		this.locale = locale;
	}

	/** makes the object dirty
	 * @param f param is not used
	 */
	public final void markDirty(boolean f) {
		// The argument is ignored, and dirty is never cleared in this class.
		this.dirty = true;
	}
}
